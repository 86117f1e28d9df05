/*
 * Stacks an indicator chart and a touch overlay in one RelativeLayout and links them. Both
 * children are top-aligned and horizontally centred, with the chart at full width and the overlay
 * narrower. The overlay is added second, so it sits above the chart. It gets the gesture area and
 * the drawn data through an ICommonGraphGestureCallback, which starts without data and is replaced
 * each time the chart reports a finished draw through onDrawFinish.
 */
package com.tencent.portfolio.financialcalendar.secondary;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.appconfig.PConfiguration;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.financialcalendar.secondary.data.IndicatorDetailViewDrawData;
import com.tencent.portfolio.financialcalendar.secondary.data.MarketIndicatorsData;

/**
 * 宏观指标详情面板，包含指标详情图与触摸层
 */
public class IndicatorDetailPanel extends RelativeLayout implements IndicatorDetailView.IDrawPolylineFinish {

    private IndicatorDetailView detailView;
    private IndicatorDetailTouchView touchView;

    public IndicatorDetailPanel(Context context) {
        super(context);
        initViews(context);
    }

    public IndicatorDetailPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public IndicatorDetailPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    /**
     * Forwards the data to the chart only; the overlay sees the new points once the chart calls
     * onDrawFinish.
     */
    public void setData(MarketIndicatorsData data) {
        if (detailView != null) {
            detailView.setMarketIndicatorsData(data);
        }
    }

    private void initViews(Context context) {

        if (detailView == null) {
            detailView = new IndicatorDetailView(context);
            // Registering this panel as the listener is what lets onDrawFinish pass the chart's
            // draw data on to the touch overlay.
            detailView.setDrawPolylineFinishListener(this);
        }
        // The same height h is used for both the chart and the overlay, so their top-aligned areas
        // coincide vertically.
        int h = context.getResources().getDimensionPixelOffset(R.dimen.indicator_detail_panel_total_height);
        LayoutParams params = new LayoutParams(LayoutParams.MATCH_PARENT, h);
        params.addRule(CENTER_HORIZONTAL);
        params.addRule(ALIGN_PARENT_TOP);
        addView(detailView, params);

        if (touchView == null) {
            touchView = new IndicatorDetailTouchView(context);
        }
        // ARGB 0x01ffffff is white at alpha 1 of 255, so the overlay is practically invisible over
        // the chart.
        touchView.setBackgroundColor(0x01ffffff);
        // 触摸层水平居中，两边留出边距
        float touchViewHorizontalPadding = PConfiguration.sApplicationContext.getResources()
                .getDimension(R.dimen.hs_diagnosis_main_fund_view_margin);
        // Screen width minus the margin on both sides; for example, a 1080 px screen with a 30 px
        // margin gives a 1020 px overlay.
        float w = JarEnv.sScreenWidth - touchViewHorizontalPadding * 2;
        LayoutParams touchViewParams = new LayoutParams((int) w, h);
        touchViewParams.addRule(CENTER_HORIZONTAL);
        touchViewParams.addRule(ALIGN_PARENT_TOP);
        addView(touchView, touchViewParams);
        // Until the first draw finishes, getGraphData returns null, so the touch view draws
        // nothing.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return detailView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }

            @Override
            public void onGestureClick(float x, float y) {

            }
        });
    }

    @Override
    public void onDrawFinish(final IndicatorDetailViewDrawData drawData) {
        // Each finished draw replaces the callback with one bound to that draw's data, so the
        // overlay's drawTouchLines reads the latest points. The gesture rect is still fetched live
        // from the chart on each call.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return detailView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return drawData;
            }

            @Override
            public void onGestureClick(float x, float y) {

            }
        });
    }
}
