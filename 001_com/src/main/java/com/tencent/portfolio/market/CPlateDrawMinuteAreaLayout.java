/*
 * Stacks a QuoteProviderView above a ModuleVerticalGraphView in a vertical layout. The quote strip
 * takes a fixed height from the markets_minute_qt_area_height dimension, and the graph fills the
 * rest. bindStock registers this layout as the graph's callback, so each realtime data change the
 * graph reports is forwarded into the quote strip; refresh asks the graph to redraw.
 */
package com.tencent.portfolio.market;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.LinearLayout;

import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.graphics.view.ModuleVerticalGraphView;
import com.tencent.portfolio.stockpage.data.StockRealtimeData;

public class CPlateDrawMinuteAreaLayout extends LinearLayout implements ModuleVerticalGraphView.VerticalGraphViewCallback {
    private QuoteProviderView quoteView;
    private ModuleVerticalGraphView graphView;

    public CPlateDrawMinuteAreaLayout(Context context) {
        this(context, null);
    }

    public CPlateDrawMinuteAreaLayout(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.quoteView = new QuoteProviderView(context);
        this.graphView = new ModuleVerticalGraphView(context);

        // A width of -1 is MATCH_PARENT, so both children span the full width; the graph is also
        // MATCH_PARENT in height and takes the remaining space.
        LayoutParams qtParams = new LayoutParams(-1, (int) getResources().getDimension(R.dimen.markets_minute_qt_area_height));
        LayoutParams graphParams = new LayoutParams(-1, -1);

        setOrientation(LinearLayout.VERTICAL);

        addView(this.quoteView, qtParams);
        addView(this.graphView, graphParams);
    }

    public void bindStock(BaseStockData stockData) {
        this.graphView.bindStockData(stockData, 0, false, false, this);
    }

    public void refresh() {
        this.graphView.refreshGraph();
    }

    @Override
    public void onRealtimeDataChanged(BaseStockData stockData, int containerHeight, StockRealtimeData currentRealTimeData, boolean isFullScreen) {
        // Pushes the graph's current realtime data into the quote strip; the other callback
        // parameters are unused.
        this.quoteView.updateQuote(currentRealTimeData);
    }

    /**
     * Index changes are ignored, so the quote strip does not follow them.
     */
    @Override
    public void onRealtimeDataIndexChanged(BaseStockData stockData, int containerHeight, StockRealtimeData realTimeData, int screenOrientation, int touchEvent, boolean isFullScreen) {
    }
}
