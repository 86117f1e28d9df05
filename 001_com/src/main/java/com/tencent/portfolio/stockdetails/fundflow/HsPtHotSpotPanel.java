/*
 * Stacks a hot spot graph view and a touch overlay of the same height at the top of a relative
 * layout, and adds the overlay second so that it lies above the graph and receives touches. The
 * overlay holds no graph data of its own. Its gesture callback reads the data and the gesture
 * rectangle from the graph view at the moment it asks. Stock data and listeners given to the panel
 * are passed on to the overlay.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.news2.data.HsPtNewsData;

public class HsPtHotSpotPanel extends RelativeLayout {
    public HsPtHotSpotView hotSpotView;
    public HsPtHotSpotTouchView touchView;
    public HsPtHotSpotPanel(Context context) {
        super(context);
        initViews(context);
    }

    public HsPtHotSpotPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HsPtHotSpotPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public HsPtHotSpotPanel(Context context, AttributeSet attrs, int defStyleAttr, int defStyleRes) {
        super(context, attrs, defStyleAttr, defStyleRes);
        initViews(context);
    }

    private void initViews(Context context){
        if (hotSpotView == null){
            hotSpotView = new HsPtHotSpotView(context);
        }

        Resources res = context.getResources();
        // Both children use this one height, so the overlay covers exactly the graph's area.
        int hotSpotHeight = res.getDimensionPixelOffset(R.dimen.stock_detail_hs_pt_news_hotspot_view_height);
        LayoutParams lp = new LayoutParams(LayoutParams.MATCH_PARENT, hotSpotHeight);
        lp.addRule(ALIGN_PARENT_TOP);
        this.addView(hotSpotView, lp);

        if (touchView == null){
            touchView = new HsPtHotSpotTouchView(context);
        }
        // An alpha of 1 out of 255 keeps the overlay practically invisible over the graph.
        touchView.setBackgroundColor(0x01ffffff);
        lp = new LayoutParams(LayoutParams.MATCH_PARENT, hotSpotHeight);
        lp.addRule(ALIGN_PARENT_TOP);
        this.addView(touchView, lp);

        // Each call reads the graph view's current fields, so data set on the graph later is seen
        // without registering again.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Object getGraphData() {
                return hotSpotView.getGraphData();
            }

            @Override
            public void onGestureClick(float xGestureIndex, float startIndex) {

            }

            @Override
            public Rect getGestureRect() {
                return hotSpotView.getGestureRect();
            }
        });
    }

    public void setBaseStockData(BaseStockData stockData){
        touchView.setBaseStockData(stockData);
    }

    /**
     * These listeners are fired by the overlay. The item, quote and highlight calls come while the
     * touch line is drawn over a point, and the whole hot spot data is passed when the touch line
     * goes away.
     */
    public interface IHotSpotGraphTouchCallback{
        void onHotSpotItemSelected(HsPtNewsData.HistoryHotSpotItem item);

        void onConceptQuoteSelected(HsPtNewsData.HistoryConceptQuoteItem item);

        void onHotSpotDataSelected(HsPtNewsData.HotSpotData hotSpotData);

        void onConceptQuoteHighlighted(HsPtNewsData.HistoryConceptQuoteItem item);
    }

    public void addTouchCallback(IHotSpotGraphTouchCallback callback){
        touchView.addCallback(callback);
    }
}
