/*
 * Stacks a chart view and a transparent touch-capture view of the same fixed height at the top of
 * this layout and links them through a gesture callback. The touch view asks that callback for the
 * chart's gesture rectangle and for the data to draw. Until the chart reports a finished draw, the
 * callback returns null data, so the touch layer draws nothing. Each onDrawFinish swaps in a
 * callback that returns the new draw data. Bolling data and color refreshes are passed straight on
 * to the child views.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisBollingDrawData;

public class DiagnosisPressSupportPanel extends RelativeLayout implements DiagnosisPressSupportView.IDrawPolylineFinish {

    private DiagnosisPressSupportView pressView;

    private DiagnosisPressSupportTouchView touchView;

    public DiagnosisPressSupportPanel(Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisPressSupportPanel(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    public DiagnosisPressSupportPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setHsQuoteChangeData(HsDiagnosisBollingDrawData bollingDrawData) {
        if (pressView != null) {
            pressView.setHsQuoteChangeData(bollingDrawData);
        }
    }

    /**
     * True only while the touch layer exists and reports its gesture as in use; false before
     * initViews has created it.
     */
    public boolean isTouchReady() {
        return touchView != null && touchView.isGestureNowUsing();
    }

    /**
     * Only re-reads skin colors in both children and redraws; the chart data and the touch layer's
     * current draw data are kept.
     */
    public void reset() {
        if (pressView != null) {
            pressView.refreshColors();
        }
        if (touchView != null) {
            touchView.refreshColors();
        }
    }

    /**
     * Children are added in order, chart first and touch layer second, so the touch layer sits on
     * top and receives touches before the chart.
     */
    private void initViews(Context context) {
        //初始化压力支持View
        if (pressView == null) {
            pressView = new DiagnosisPressSupportView(context);
            pressView.setDrawPolylineFinishListener(this);
        }
        int totalHeight = context.getResources().getDimensionPixelOffset(R.dimen.hs_diagnosis_press_support_view_total_height);
        LayoutParams pressLayout = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        pressLayout.addRule(ALIGN_PARENT_TOP);
        addView(pressView, pressLayout);

        //初始化触摸捕捉View
        if (touchView == null) {
            touchView = new DiagnosisPressSupportTouchView(context);
        }
        touchView.setBackgroundColor(0x1ffffff);
        LayoutParams touchLayout = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        touchLayout.addRule(ALIGN_PARENT_TOP);
        addView(touchView, touchLayout);
        // This first callback returns null graph data, which makes the touch view's drawTouchLines
        // return before drawing anything until onDrawFinish replaces it.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float v, float v1) {

            }

            @Override
            public Rect getGestureRect() {
                // The rectangle is fetched on every call, so the touch view always clamps against
                // the chart's current geometry.
                return pressView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    /**
     * A new callback is installed on each finished draw, capturing that drawData, so the touch
     * layer always reads the latest completed chart.
     */
    @Override
    public void onDrawFinish(DiagnosisPressSupportDrawData drawData) {
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float v, float v1) {

            }

            @Override
            public Rect getGestureRect() {
                return pressView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return drawData;
            }
        });
    }
}
