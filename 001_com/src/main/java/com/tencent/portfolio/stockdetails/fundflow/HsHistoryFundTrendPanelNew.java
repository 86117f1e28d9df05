/*
 * Stacks a fund-trend chart view and a touch view in one RelativeLayout, both filling the panel.
 * The setters pass data, mode and the market flag down to the chart, and the flag and mode resets
 * also reach the touch view. The touch view reads the chart's gesture rectangle and its drawn data
 * through an ICommonGraphGestureCallback. When the chart reports a finished polyline through
 * onDrawFinish, that callback is swapped for one that returns the drawn data, so touch readouts
 * follow the latest draw.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

public class HsHistoryFundTrendPanelNew extends RelativeLayout implements HistoryFundTrendView.IDrawPolylineFinish {

    private HistoryFundTrendViewNew trendView;
    private HistoryFundTrendTouchView touchView;

    public HsHistoryFundTrendPanelNew(Context context) {
        super(context);
        initViews(context);
    }

    public HsHistoryFundTrendPanelNew(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public HsHistoryFundTrendPanelNew(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    /**
     * The chart switches mode first, and then the touch view is put into its no-touch state. Each
     * call is skipped if its view is missing.
     */
    public void setDataMode(int dataMode) {
        if (trendView != null) {
            trendView.setDataMode(dataMode);
        }
        if (touchView != null) {
            touchView.setNoTouchState();
        }

    }

    public void setFundFlowData(HSFundListItem.HistoryFundFlowBean bean, int errorType, String token) {
        if (trendView != null) {
            trendView.setFundFlowData(bean, errorType, token);
        }

    }

    /**
     * The flag goes to both children so that the chart and the touch overlay work with the same
     * market variant.
     */
    public void setIsHsPt(boolean isHsPt) {
        if (trendView != null) {
            trendView.setIsHsPt(isHsPt);
        }

        if (touchView != null) {
            touchView.setHsPt(isHsPt);
        }
    }

    /**
     * Called from every constructor while both fields are still null. trendView is added before
     * touchView, so RelativeLayout draws the touch view on top and the touch view gets touch
     * events first.
     */
    private void initViews(Context context){
        if (trendView == null) {
            trendView = new HistoryFundTrendViewNew(context);
            trendView.setDrawPolylineFinishListener(this);
        }
        RelativeLayout.LayoutParams rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(trendView, rl);

        if (touchView == null) {
            touchView = new HistoryFundTrendTouchView(context);
        }
        touchView.setBackgroundColor(0x1FFFFFF);

        rl = new RelativeLayout.LayoutParams(RelativeLayout.LayoutParams.MATCH_PARENT, RelativeLayout.LayoutParams.MATCH_PARENT);
        rl.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(touchView, rl);

        // Until the first draw finishes, this callback reports the chart's gesture rectangle but
        // returns null as graph data.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return trendView.getGestureRect();
            }

            @Override
            public void onGestureClick(float currentX, float currentY) {

            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    @Override
    public void onDrawFinish(final HsHistoryFundTrendDrawData polyLineData) {

        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return trendView.getGestureRect();
            }

            @Override
            public void onGestureClick(float currentX, float currentY) {

            }

            @Override
            public Object getGraphData() {
                return polyLineData;
            }
        });

    }

    /**
     * Returns false when there is no touch view.
     */
    public boolean isGestureUsing() {
        return touchView != null ? touchView.isGestureNowUsing() : false;
    }

}
