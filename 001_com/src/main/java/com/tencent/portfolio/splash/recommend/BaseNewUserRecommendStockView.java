/*
 * Builds the shared view that recommends stocks to a new user: a header with title, search and
 * refresh controls, and six stock items in two columns. The constructor inflates everything and
 * registers this object as the click and checked-change listener on the controls, so concrete
 * subclasses must implement onClick, onCheckedChanged and loadStocks, filling items through
 * itemColumns. refresh marks the view as refreshing and asks the subclass to load again.
 */
package com.tencent.portfolio.splash.recommend;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.tencent.portfolio.R;
import com.tencent.portfolio.connect.TPAsyncCommonRequest;
import com.tencent.portfolio.groups.recommend.GroupEmptyRecommendManager;
import com.tencent.portfolio.groups.recommend.RecommendUtils;

import java.util.ArrayList;

public abstract class BaseNewUserRecommendStockView implements View.OnClickListener, CompoundButton.OnCheckedChangeListener { public static int viewCount = 0;
    protected RelativeLayout rootView;
    protected View stocksGrid;
    /**
     * Holds one root view per item in creation order: index 0 is in the left column, 1 in the
     * right, 2 in the left, and so on.
     */
    protected ArrayList<View> itemViews = new ArrayList<View>();
    /**
     * Runs parallel to itemViews. Each entry holds seven views in a fixed order: item layout,
     * empty layout, checkbox, name, percent, tips and percent date, and code reading them by index
     * depends on that order.
     */
    protected ArrayList<ArrayList<View>> itemColumns = new ArrayList<ArrayList<View>>();
    protected boolean flag, refreshing;
    protected LayoutInflater inflater;
    /**
     * Subclasses set this; cancelRequest cancels it when it is present.
     */
    protected TPAsyncCommonRequest request;
    protected View emptyView;
    protected String source = "";

    protected GroupEmptyRecommendManager recommendManager;
    protected String groupId = "";
    protected TextView refreshView;
    protected View refreshIcon;
    protected TextView addStocksView;
    protected View addStocksShimmer;
    protected TextView titleView;



    /**
     * The inflater is assigned before initViews runs, because inflation happens in the
     * constructor.
     */
    public BaseNewUserRecommendStockView(GroupEmptyRecommendManager manager, String groupId, LayoutInflater inflater) {
        this.inflater = inflater;
        this.recommendManager = manager;
        this.groupId = groupId;
        this.refreshing = false;
        initViews();
    }

    /**
     * Inflates again only when rootView is null.
     */
    public View getView() {
        if (rootView == null) {
            initViews();
        }
        return rootView;
    }

    private void initViews() {
        // The layout is inflated without a parent, so the caller attaches the returned view.
        rootView = (RelativeLayout) inflater.inflate(R.layout.new_user_recommend_layout_v2, null, false);
        addStocksView = (TextView) rootView.findViewById(R.id.tv_add_stocks);
        addStocksShimmer = rootView.findViewById(R.id.tv_add_stocks_shimmer);
        refreshView = (TextView) rootView.findViewById(R.id.refresh_stocks);
        refreshIcon = rootView.findViewById(R.id.refresh_stocks_icon);
        stocksGrid = rootView.findViewById(R.id.gl_stocks);
        emptyView = rootView.findViewById(R.id.nodata_ll);
        titleView = (TextView) rootView.findViewById(R.id.title);
        refreshView.setOnClickListener(this);
        refreshIcon.setOnClickListener(this);
        addStocksView.setOnClickListener(this);
        TextView searchBar = (TextView) rootView.findViewById(R.id.search);
        searchBar.setOnClickListener(this);
        // The search hint, title and refresh text all depend on groupId.
        searchBar.setText(RecommendUtils.getSearchHint(groupId));
        titleView.setText(RecommendUtils.getTitleText(groupId));
        refreshView.setText(RecommendUtils.getRefreshText(groupId));

        rootView.findViewById(R.id.recommend_info).setOnClickListener(this);
        emptyView.setOnClickListener(this);
        // The grid layout must have two LinearLayout children, which serve as the left and right
        // columns.
        LinearLayout column1 = (LinearLayout) ((ViewGroup) stocksGrid).getChildAt(0);
        LinearLayout column2 = (LinearLayout) ((ViewGroup) stocksGrid).getChildAt(1);
        // Even indices go to the left column and odd ones to the right, giving three rows of two.
        for (int i = 0; i < 6; ++i) {
            if (i % 2 == 0) {
                // The checkbox is registered for both checked-change and click events, and the
                // stock layout for clicks, all handled by this object.
                View grid = inflater.inflate(R.layout.group_empty_recommend_item_layout_v2, column1, false);
                CheckBox box = (CheckBox) grid.findViewById(R.id.checkbox);
                box.setOnCheckedChangeListener(this);
                box.setOnClickListener(this);
                grid.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(grid);
                column1.addView(grid);
                ArrayList<View> views = new ArrayList<View>();
                View itemLayout = grid.findViewById(R.id.stock_ll_1);
                views.add(itemLayout);
                views.add(grid.findViewById(R.id.stock_empty_ll));
                views.add(grid.findViewById(R.id.checkbox));
                views.add(itemLayout.findViewById(R.id.stock_name_tv));
                views.add(itemLayout.findViewById(R.id.stock_percent));
                views.add(itemLayout.findViewById(R.id.stock_tips));
                views.add(itemLayout.findViewById(R.id.stock_percent_date));
                itemColumns.add(views);
            } else {
                View grid = inflater.inflate(R.layout.group_empty_recommend_item_layout_v2, column2, false);
                CheckBox box = (CheckBox) grid.findViewById(R.id.checkbox);
                box.setOnCheckedChangeListener(this);
                box.setOnClickListener(this);
                grid.findViewById(R.id.stock_ll_1).setOnClickListener(this);
                itemViews.add(grid);
                column2.addView(grid);
                ArrayList<View> views = new ArrayList<View>();
                View itemLayout = grid.findViewById(R.id.stock_ll_1);
                views.add(itemLayout);
                views.add(grid.findViewById(R.id.stock_empty_ll));
                views.add(grid.findViewById(R.id.checkbox));
                views.add(itemLayout.findViewById(R.id.stock_name_tv));
                views.add(itemLayout.findViewById(R.id.stock_percent));
                views.add(itemLayout.findViewById(R.id.stock_tips));
                views.add(itemLayout.findViewById(R.id.stock_percent_date));
                itemColumns.add(views);
            }
        }
    }

    public void cancelRequest() {
        if (request != null) {
            request.cancelRequest();
        }
    }

    /**
     * refreshing is set before loadStocks runs, so the subclass can tell a refresh from the first
     * load.
     */
    public void refresh() {
        refreshing = true;
        loadStocks();
    }

    /**
     * Subclasses implement this to fetch the recommended stocks and fill the item views.
     */
    public abstract void loadStocks();


}
