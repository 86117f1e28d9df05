/*
 * Pairs an index chart with a data panel inside one layout. The children are found in
 * onFinishInflate, so the view has to come from XML inflation before other calls. setStockData
 * should come before refreshGraph or autoRefresh, since both pass the stored stock to the graph.
 * Graph requests name this view as their callback, and each data change is forwarded to the panel,
 * so chart and panel show the same stock.
 */
package com.tencent.portfolio.groups.stare;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.common.data.MarketsStatus;
import com.tencent.portfolio.func_GroupViewModule.R;
import com.tencent.portfolio.graphics.view.CmnVGraphViewWithTouch;
import com.tencent.portfolio.graphics.view.VerticalGraphView;
import com.tencent.portfolio.groups.stare.btest.BStareIndexDataModuleView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class StareIndexGraphModuleView extends LinearLayout implements VerticalGraphView.VerticalGraphViewCallback {
    private CmnVGraphViewWithTouch graphView;

    private BaseStockData stockData;

    private BStareIndexDataModuleView dataView;

    /**
     * The market index handed to the graph. It keeps its previous value, 0 at first, for a stock
     * that is none of the three index kinds.
     */
    private int marketIndex;

    public StareIndexGraphModuleView(Context context) {
        super(context);
    }

    public StareIndexGraphModuleView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public StareIndexGraphModuleView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    protected void onFinishInflate() {
        super.onFinishInflate();
        initViews();
    }

    /**
     * Does nothing if called before inflation has found the graph.
     */
    public void setOnGraphClickedListener(CmnVGraphViewWithTouch.OnGraphClickedListener onGraphClickedListener) {
        if (graphView != null) {
            graphView.setOnGraphClickedListener(onGraphClickedListener);
        }
    }

    public void initViews() {
        graphView = (CmnVGraphViewWithTouch) findViewById(R.id.index_graph);
        graphView.setStare(true);
        graphView.setBgResId(R.color.b_stare_popup_bg_color);
        dataView = (BStareIndexDataModuleView) findViewById(R.id.index_data);
    }

    public void refreshGraph(boolean forceUpdate) {
        graphView.updateStockData(stockData, marketIndex, forceUpdate, false, false, this);
    }

    public void stopGraph() {
        graphView.sendRedrawMessage();
    }

    /**
     * Refreshes only while the market status allows it for this stock, and never forces an update.
     */
    public void autoRefresh() {
        if (MarketsStatus.shared().isCanAutoRefresh(stockData)) {
            refreshGraph(false);
        }
    }

    public BaseStockData getStockData() {
        return stockData;
    }

    public void setStockData(BaseStockData stock) {
        stockData = stock;
        // The checks run isHKZS, then isHSZS, then isUSZS, and the first match sets the index. The
        // panel is rebound either way.
        if (stock.isHKZS()) {
            marketIndex = 6;
        } else if (stock.isHSZS()) {
            marketIndex = 0;
        } else if (stock.isUSZS()) {
            marketIndex = 11;
        }
        dataView.bindStock(stockData);
    }

    /**
     * Data-ready events are ignored; the panel is updated only from onGraphDataChanged.
     */
    @Override
    public void onGraphDataReady(BaseStockData stockData, int reqResult, StockRealtimeData data, boolean isMinuteGraphData, int graphIndex, int graphIndexCount, boolean isFiveDaysGraph) {

    }

    @Override
    public void onGraphDataChanged(BaseStockData stockData, int reqResult, StockRealtimeData data, boolean isMinuteGraph, boolean isFiveDaysGraph) {
        dataView.updateRealtimeData(stockData, data);
    }

    /**
     * Both cleanup calls are null-guarded, so they do nothing before inflation.
     */
    public void recycleGraph() {
        if (graphView != null) {
            graphView.stopAllAnimations();
        }
    }

    public void cancelGraphLoad(){
        if(graphView != null) {
            graphView.recycle();
        }
    }
}
