/*
 * Shows the trade detail list for one stock in a pull-to-refresh list backed by
 * USMingXiDetailAdapter. Pulling down asks the adapter for a first page (0) and pulling up for the
 * next page (1). reload asks for a first page while keeping the current rows as the merge base
 * (2). The adapter answers through onLoadStateChanged, which sets the pull-up labels and ends the
 * refresh. setBaseStockData starts the first load and creates the model entry for the stock, and
 * detaching from the window clears that entry's data.
 */
package com.tencent.portfolio.graphics.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListView;
import android.widget.TextView;

import com.example.func_basegeneralmodule.uiconfig.ColorFontStyle;
import com.handmark.pulltorefresh.library.ILoadingLayout;
import com.handmark.pulltorefresh.library.PullToRefreshBase;
import com.handmark.pulltorefresh.library.PullToRefreshListView;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.func_GraphicWidgetModule.R;
import com.tencent.portfolio.graphics.pankou.HandicapStatusButton;
import com.tencent.portfolio.graphics.pankou.IUpdatePieviewCallback;
import com.tencent.portfolio.graphics.pankou.PankouDataModel;
import com.tencent.portfolio.skin.utils.SkinResourcesUtils;

public class USMingXiDetatilView extends LinearLayout implements PullToRefreshBase.OnRefreshListener2<ListView>,
		IUpdatePieviewCallback, USMingXiDetailAdapter.RefreshIdxCallback {
    private PullToRefreshListView listView = null;
    private LinearLayout subtitleContainer = null;
    private TextView subtitleTime = null;
    private TextView subtitlePrice = null;
    private TextView subtitleVolume = null;
    private USMingXiDetailAdapter adapter = null;
    private HandicapStatusButton toolbar = null;
    private int initWidth = 0;
    private int greenColor = 0xFF00FF00;
    private int redColor = 0xFFFF3D01;

    private LinearLayout bigDealHeader;
    private LinearLayout headerContent;
    /**
     * 饼图
     */
    private View pieView;

    /**
     * 当前股票代码
     * */
    private String stockCode;

    public void setInitWidth(int width) {
        this.initWidth = width;
    }

    public USMingXiDetatilView(Context context) {
        this(context, null);
    }

    public USMingXiDetatilView(Context context, AttributeSet attrs) {
        super(context, attrs);
        LayoutInflater inflater = LayoutInflater.from(context);
        // Inflating with attachToRoot true makes this layout the parent of the inflated tree, so
        // the findViewById calls below search it.
        inflater.inflate(R.layout.stockgraphics2_wudang_view, this, true);

        setBackgroundColor(ColorFontStyle.backgroundColor);

        toolbar = (HandicapStatusButton) this.findViewById(R.id.wudang_toolbar);
        toolbar.setVisibility(GONE);
        listView = (PullToRefreshListView) findViewById(R.id.wudang_data_lv);
        subtitleContainer = (LinearLayout) findViewById(R.id.wudang_subtiltes_container);
        subtitleTime = (TextView) findViewById(R.id.wudang_subtitle1);
        subtitlePrice = (TextView) findViewById(R.id.wudang_subtitle2);
        subtitleVolume = (TextView) findViewById(R.id.wudang_subtitle3);

        // The header is added to the inner ListView before the adapter is set. It holds the pie
        // view and the header content, both hidden here, and resetSubtitles keeps the content
        // hidden.
        bigDealHeader = (LinearLayout) LayoutInflater.from(getContext()).inflate(R.layout.graph_pankou_bigdeal_header, null);
        headerContent = (LinearLayout) bigDealHeader.findViewById(R.id.header_content_wraper);
        listView.getRefreshableView().addHeaderView(bigDealHeader);
        pieView = bigDealHeader.findViewById(R.id.big_deal_pieview);

        pieView.setVisibility(GONE);
        headerContent.setVisibility(GONE);

        // The view registers itself for load-state and pie-view callbacks before the adapter is
        // attached to the list.
        adapter = new USMingXiDetailAdapter(context);
        adapter.setRefreshCallback(this);
        adapter.setPieviewCallback(this);
        listView.setAdapter(adapter);
        listView.setBackgroundColor(SkinResourcesUtils.getColor(R.color.stock_graph_bg_color));
        listView.getRefreshableView().setDivider(null);
        listView.getRefreshableView().setDividerHeight(0);
        listView.getRefreshableView().setItemsCanFocus(false);
        listView.setOnRefreshListener(this);

        //无数据占位
        TextView textView = new TextView(getContext());
        textView.setText("暂无数据");
        textView.setTextSize(10);
        textView.setTextColor(SkinResourcesUtils.getColor(R.color.stock_graph_pankou_nodatacolor));
        textView.setGravity(Gravity.CENTER);
        textView.setTextIsSelectable(false);
        listView.getRefreshableView().setEmptyView(textView);
        // BOTH enables pull-down (first page) and pull-up (next page).
        listView.setMode(PullToRefreshBase.Mode.BOTH);

        resetSubtitles();
    }

    /**
     * Resets the adapter's merge base and requests a first page, then creates the model entry for
     * this stock code, which the adapter reads rows from and stores replies into.
     */
    public void setBaseStockData(BaseStockData stockData) {
        if (adapter != null) {
            adapter.setStockData(stockData);
            adapter.loadData(0);
            stockCode = stockData.getStockCodeStr();
            PankouDataModel.create(stockCode);
        }
    }

    /**
     * Requests a fresh first page without dropping the adapter's current rows.
     */
    public void reload() {
        if (adapter != null) {
            adapter.loadData(2);
        }
    }

    @Override
    protected void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Clears the model data for this stock code once the view leaves the window.
        PankouDataModel.clearData(stockCode);
    }

    @Override
    public void onLoadStateChanged(int loadState) {
        if (listView != null) {
            // Only the end (pull-up) loading layout is relabelled. State 9 shows the no-more-data
            // text in all three phases, and any other state restores the load-more prompts.
            if (loadState == 9) {
                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("无更多数据");// 刚上拉时，显示的提示
                endLabels.setRefreshingLabel("无更多数据");// 刷新时
                endLabels.setReleaseLabel("无更多数据");// 上拉达到一定距离时，显示的提示
            } else {
                ILoadingLayout endLabels = listView.getLoadingLayoutProxy(false, true);
                endLabels.setPullLabel("上提加载更多");// 刚上拉时，显示的提示
                endLabels.setRefreshingLabel("加载中...");// 刷新时
                endLabels.setReleaseLabel("释放加载更多");// 上拉达到一定距离时，显示的提示
            }

            // Ending the refresh in both branches stops the indicator started by either pull
            // direction.
            listView.onRefreshComplete();
        }
    }

    /* (non-Javadoc)
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onPullDownToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullDownToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (adapter != null)
            adapter.loadData(0);
    }

    /* (non-Javadoc)
     * @see com.handmark.pulltorefresh.library.PullToRefreshBase.OnRefreshListener#onPullUpToRefresh(com.handmark.pulltorefresh.library.PullToRefreshBase)
     */
    @Override
    public void onPullUpToRefresh(PullToRefreshBase<ListView> refreshView) {
        if (adapter != null)
            adapter.loadData(1);
    }

    private void resetSubtitles() {
        // Returns early if the subtitle container was not found. Otherwise it sets the three
        // column titles to match the row cells and keeps the header content hidden.
        if (subtitleContainer == null) return;
        subtitleContainer.setVisibility(View.VISIBLE);
        subtitleTime.setText("时间");
        subtitlePrice.setText("成交价");
        subtitleVolume.setText("成交量");
        headerContent.setVisibility(GONE);
    }

    @Override
    public void onPieViewUpdated() {
        // Each pie-view update restores the subtitles and hides the header content again.
        resetSubtitles();
    }

}
