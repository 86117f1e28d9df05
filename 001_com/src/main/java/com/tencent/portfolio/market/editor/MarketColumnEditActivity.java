/*
 * Market column editor screen: onCreate builds the mask, panel and buttons, then asks the
 * presenter for all group info. The IGroupManagerView callbacks feed the data in, and
 * initGroupManagerView builds a four-span grid with its adapter, spacing decoration and drag
 * helper, routing every tap and drag back to the presenter. initGroupManagerView must run before
 * updateGroupManagerView and notifyGroupSettingAllUI, because those two dereference columnAdapter
 * without a null check. The done button saves through the presenter, closes the page, notifies
 * MarketColumnHelper and reports the selected columns as a comma-joined list of codes.
 */
package com.tencent.portfolio.market.editor;

import android.os.Build;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.view.WindowManager;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.widget.Button;

import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.ItemTouchHelper;
import androidx.recyclerview.widget.RecyclerView;

import com.example.func_bossreportmodule.CBossReporter;
import com.tencent.foundation.framework.StatusBarCompat;
import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.foundation.framework.TPBaseFragmentActivity;
import com.tencent.portfolio.func_marketmodule.R;
import com.tencent.portfolio.news2.data.NewsSubClassData;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;
import com.tencent.portfolio.widget.column.ColumnGridSpacingItemDecoration;
import com.tencent.portfolio.widget.column.ColumnItemDragCallback;
import com.tencent.portfolio.widget.column.ColumnManagerAdapter;
import com.tencent.portfolio.widget.column.ColumnManagerDataModel;
import com.tencent.portfolio.widget.column.ColumnManagerItemBean;
import com.tencent.portfolio.widget.column.IColumnManagerAdapterView;
import com.tencent.portfolio.widget.column.IColumnManagerPresenter;

import java.util.List;

/**
 * 排序页面
 */

public class MarketColumnEditActivity extends TPBaseFragmentActivity
        implements ColumnManagerAdapter.OnItemRangeChangeListener, IColumnManagerPresenter.IGroupManagerView {

    /**
     * Created in onCreate before setupViews, so the click listeners wired there can reach it.
     */
    private IColumnManagerPresenter presenter;
    private RecyclerView groupRecyclerView;
    /**
     * Null until initGroupManagerView runs; the update callbacks use it without a null check.
     */
    private ColumnManagerAdapter columnAdapter;
    private Button resetButton;
    /**
     * The same object as columnAdapter, seen through its view interface; the auto-group callbacks
     * check it for null.
     */
    private IColumnManagerAdapterView adapterView;

    /**
     * Requests light status bar mode and, only if that returns a positive result, paints the bar
     * with the skin's manager background colour.
     */
    private void applyStatusBarStyle(){
        // setStatusBarColor exists only from Lollipop, so older devices keep their default bar.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
            boolean whetherLightMode = true;
            int result = StatusBarCompat.statusBarLightMode(this, whetherLightMode);

            // FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS has to be set for setStatusBarColor to take
            // effect; a result of zero or less leaves the bar as it is.
            if (result > 0) {
                Window window = getWindow();
                window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS);

                window.setStatusBarColor(SkinResourcesUtils.getColor(R.color.market_column_manager_bg_color));
            }
        }
    }

    /**
     * Order matters: the presenter must exist before setupViews wires listeners that call it, and
     * requestAllGroupInfo comes last, so any view callback it triggers finds groupRecyclerView
     * already set.
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.market_groups_group_manager_layout);

        presenter = new MarketColumnManagerPresenterImpl(this);
        groupRecyclerView = (RecyclerView) findViewById(R.id.group_manager_recycler_view);

        setupViews();
        applyStatusBarStyle();
        presenter.requestAllGroupInfo();
    }

    /**
     * Wires the mask, content, done and reset views, and schedules the entry animations of the
     * content and the mask.
     */
    private void setupViews() {
        final View maskView = findViewById(R.id.my_group_manager_mask_view);
        // Tapping the mask closes the page without calling saveAllGroupInfo, so edits are not
        // saved.
        maskView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                TPActivityHelper.closeActivity(MarketColumnEditActivity.this);
            }
        });

        final View contentView = findViewById(R.id.my_group_manager_content_view);
        // 拦截内容区域点击，避免触发遮罩的关闭
        contentView.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
            }
        });

        // Each panel is made visible 15 ms after setup; the duration of 250 ms and the linear
        // interpolator set here override whatever the animation resource declares.
        contentView.postDelayed(new Runnable() {
            @Override
            public void run() {
                contentView.setVisibility(View.VISIBLE);
                Animation alphaAnimation = AnimationUtils.loadAnimation(MarketColumnEditActivity.this, R.anim.foundation_move_in_from_up);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setDuration(250);
                contentView.startAnimation(alphaAnimation);
            }
        }, 15);

        // Uses the same 15 ms delay as the content view, so the mask and the panel start animating
        // together.
        maskView.postDelayed(new Runnable() {
            @Override
            public void run() {
                maskView.setVisibility(View.VISIBLE);
                Animation alphaAnimation = AnimationUtils.loadAnimation(MarketColumnEditActivity.this, R.anim.fade_show);
                alphaAnimation.setInterpolator(new LinearInterpolator());
                alphaAnimation.setDuration(250);
                maskView.startAnimation(alphaAnimation);
            }
        }, 15);

        // The report string is built last, after saving and notifying, from MarketColumnHelper's
        // local list of selected IDs.
        findViewById(R.id.group_manager_complete).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // 保存分组信息
                presenter.saveAllGroupInfo();
                // 关闭页面
                TPActivityHelper.closeActivity(MarketColumnEditActivity.this);
                // 刷新行情主页
                MarketColumnHelper.shared().notifyColumnChange();
                // 点击完成后上报
                CBossReporter.reportSingleProperty("hq.tab_done_click", "list", getSelectedColumnIds());
            }
        });
        // Reset only hands off to the presenter and does not close the page.
        resetButton = (Button) findViewById(R.id.group_manager_reset);
        resetButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                presenter.resetAllGroupInfo();
            }
        });
    }

    /**
     * Turns the local selected column IDs into a comma-joined list of codes in the same order,
     * skipping IDs that mapMarketIdToCode does not know; for example [market_hk, other, market_us]
     * gives "3,6", and a null list gives "".
     */
    private String getSelectedColumnIds() {
        List<String> idList = MarketColumnHelper.shared().getLocalSelectedColumnsIDList();
        if (idList == null) {
            return "";
        }
        StringBuilder stringBuilder = new StringBuilder();
        for (int i = 0; i < idList.size(); i++) {
            String id = idList.get(i);
            String code = mapMarketIdToCode(id);
            if (code != null) {
                // The comma goes before each kept code except the first, so skipped IDs never
                // leave stray commas.
                if (stringBuilder.length() > 0) {
                    stringBuilder.append(",");
                }
                stringBuilder.append(code);
            }
        }
        return stringBuilder.toString();
    }

    /**
     * Fixed table from the ten known market column IDs to the report codes "1" to "10"; any other
     * ID returns null, and the caller drops it.
     */
    private String mapMarketIdToCode(String id) {
        String code = null;
        switch (id) {
            case "market_hs":
                code = "1";
                break;
            case "market_bk":
                code = "2";
                break;
            case "market_hk":
                code = "3";
                break;
            case "market_ggt":
                code = "4";
                break;
            case "market_fund":
                code = "5";
                break;
            case "market_us":
                code = "6";
                break;
            case "market_qq":
                code = "7";
                break;
            case "market_uk":
                code = "8";
                break;
            case "market_wh":
                code = "9";
                break;
            case "market_sp":
                code = "10";
                break;
        }
        return code;
    }


    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    /**
     * Makes the RecyclerView recompute item offsets from its spacing decoration on the next
     * layout.
     */
    @Override
    public void refreshItemDecoration() {
        groupRecyclerView.invalidateItemDecorations();
    }

    /**
     * Builds the grid once data arrives: the layout manager asks each bean in the beanList passed
     * here, indexed by adapter position, for its span out of four, so a bean with span 4 fills a
     * row and one with span 1 takes a quarter of it.
     */
    @Override
    public void initGroupManagerView(ColumnManagerDataModel dataModel, final List<ColumnManagerItemBean> beanList) {
        final GridLayoutManager layoutManager = new GridLayoutManager(this, 4);
        layoutManager.setSpanSizeLookup(new GridLayoutManager.SpanSizeLookup() {
            @Override
            public int getSpanSize(int position) {
                int spanSize = beanList.get(position).getItemSpanSize();
                return spanSize;
            }
        });
        groupRecyclerView.setLayoutManager(layoutManager);

        // 设置 ItemAnimator
        DefaultItemAnimator itemAnimator = new DefaultItemAnimator();
        // New items animate in over 300 ms, while removed ones disappear at once (0 ms).
        itemAnimator.setAddDuration(300);
        itemAnimator.setRemoveDuration(0);
        groupRecyclerView.setItemAnimator(itemAnimator);

        //设置 Adapter
        columnAdapter = new ColumnManagerAdapter(this, dataModel, beanList);
        // With N selected groups the fixed index is N + 1 and the sortable size is N; for example,
        // 5 selected gives fixed index 6 and 5 sortable items. updateGroupManagerView repeats both
        // settings.
        columnAdapter.setFixedItemIndex(dataModel.getSelectGroups().size() + 1);
        columnAdapter.setSelectedSortItemSize(dataModel.getSelectGroups().size());
        columnAdapter.setOnItemRangeChangeListener(this);
        groupRecyclerView.setAdapter(columnAdapter);

        // 设置 分割线
        int divider_height = (int) getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_item_margin);

        int left_padding = (int) getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_padding_left);
        int right_padding = (int) getResources().getDimension(R.dimen.my_groups_manager_item_rectangle_padding_right);
        // Uses four columns to match the span count of the layout manager, with the left and right
        // padding taken from dimension resources.
        groupRecyclerView.addItemDecoration(new ColumnGridSpacingItemDecoration(4,
                divider_height, true, left_padding, right_padding));

        // 设置 item 拖动
        ItemTouchHelper.Callback ColumnItemDragCallback = new ColumnItemDragCallback(columnAdapter, 2);
        // Attaching the helper enables drag gestures on the grid, handled by
        // ColumnItemDragCallback over columnAdapter.
        ItemTouchHelper itemTouchHelper = new ItemTouchHelper(ColumnItemDragCallback);
        itemTouchHelper.attachToRecyclerView(groupRecyclerView);
        // From this point on, the auto-group callbacks can reach the adapter through its
        // interface.
        adapterView = columnAdapter;

        // 添加点击事件
        columnAdapter.setGroupManagerClickListener(
                new ColumnManagerAdapter.GroupManagerItemClickListener() {
                    @Override
                    public void onGroupManagerItemClick(RecyclerView.Adapter adapter, int position) {
                        presenter.onGroupManagerItemClick(position);
                    }
                });
        columnAdapter.setGroupOperationIconClickListener(
                new ColumnManagerAdapter.GroupOperationIconClickListener() {
                    @Override
                    public void onGroupOperationIconClick(RecyclerView.Adapter adapter, int position) {
                        presenter.onGroupManagerOperationIconClick(position);
                    }
                });
        // Drag begin and drag end both go to the presenter; the end event hands over the bean list
        // the adapter reports.
        columnAdapter.setDragSortListEventListener(new ColumnManagerAdapter.DragSortListEventListener() {
            @Override
            public void onDragSortListEventBegin() {
                presenter.dragSortListBeginOperation();
            }

            @Override
            public void onDragSortListEventEnd(List<ColumnManagerItemBean> beanList) {
                presenter.dragSortListEndOperation(beanList);
            }
        });
    }

    /**
     * Forwards to the adapter and reports the portfolio_manage_remove event only when adapterView
     * is set; a call made before initGroupManagerView is dropped silently.
     */
    @Override
    public void hideAutoGroupItem(int firstVisibleItem, int visibleItemCount, int totalItemCount) {
        if (adapterView != null) {
            adapterView.hideAutoGroupItem(firstVisibleItem, visibleItemCount, totalItemCount);
            CBossReporter.reportEventName("portfolio_manage_remove");
        }
    }

    /**
     * Also dropped before initGroupManagerView; unlike the hide callback, it reports nothing.
     */
    @Override
    public void showAutoGroupItem(int fromPosition, int toPosition) {
        if (adapterView != null) {
            adapterView.showAutoGroupItem(fromPosition, toPosition);
        }
    }

    /**
     * Swaps in the new data, recomputes the fixed index and sortable size the same way as at init,
     * then redraws every item; columnAdapter must already exist.
     */
    @Override
    public void updateGroupManagerView(ColumnManagerDataModel columnManagerDataModel, List<ColumnManagerItemBean> beanList) {
        columnAdapter.updateAdapterDataModel(columnManagerDataModel, beanList);
        columnAdapter.setFixedItemIndex(columnManagerDataModel.getSelectGroups().size() + 1);
        columnAdapter.setSelectedSortItemSize(columnManagerDataModel.getSelectGroups().size());
        columnAdapter.notifyDataSetChanged();
    }

    /**
     * Does nothing here; the fixed index is recomputed in updateGroupManagerView instead.
     */
    @Override
    public void updateGroupFixedItem(ColumnManagerDataModel columnManagerDataModel) {
    }

    /**
     * Ignores itemData and only redraws the adapter's current contents.
     */
    @Override
    public void notifyGroupSettingAllUI(List<NewsSubClassData> itemData) {
        columnAdapter.notifyDataSetChanged();
    }
}
