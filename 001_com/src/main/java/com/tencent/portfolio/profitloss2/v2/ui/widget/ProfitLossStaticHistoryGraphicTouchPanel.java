/*
 * Stacks the history line chart and a touch overlay of the same height at the top of a
 * RelativeLayout, so the overlay receives gestures and draws over the chart. The public setters
 * pass data on to the chart view. The overlay learns where and what to draw through an
 * ICommonGraphGestureCallback. The gesture rectangle always comes from the chart. The graph data
 * starts as null and is replaced by the chart's ProfitLossHistoryDrawData each time the chart
 * reports a finished polyline through onPolylineFinish.
 */
package com.tencent.portfolio.profitloss2.v2.ui.widget;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.foundation.JarEnv;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.TNumber;
import com.tencent.portfolio.profitloss2.v2.data.GraphicHistoryData;

public class ProfitLossStaticHistoryGraphicTouchPanel extends RelativeLayout
        implements ProfitLossStatisicsHistoryGraphicView.IDrawPolylineFinish {

    private ProfitLossStatisicsHistoryGraphicView graphicView;
    private ProfitLossStaticHistoryGraphicTouchView touchView;

    public ProfitLossStaticHistoryGraphicTouchPanel(Context context) {
        super(context);
        initViews(context);
    }

    public ProfitLossStaticHistoryGraphicTouchPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public ProfitLossStaticHistoryGraphicTouchPanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setHistoryData(GraphicHistoryData historyData) {
        if (graphicView != null) {
            graphicView.setHistoryData(historyData);
        }
    }

    /**
     * Passes one touched value and its index to the chart's mergeData.
     */
    public void setTouchData(TNumber data, int position) {
        if (graphicView != null) {
            graphicView.mergeData(data, position);
        }
    }

    public void clearTouch() {
        if (graphicView != null) {
            graphicView.clearData();
        }
    }

    public void setDisplayMode(byte mode, int count) {
        if (graphicView != null) {
            graphicView.updateData(mode, count);
        }
    }

    /**
     * True only when the chart view exists and reports that it has data.
     */
    public boolean isDrawing() {
        return graphicView != null && graphicView.hasData();
    }

    /**
     * Called once from each constructor. Both children get the same height, top alignment and
     * 19dip top and bottom padding. That way the chart's gesture rectangle lines up with the
     * overlay's own coordinates.
     */
    private void initViews(Context context) {
        if (graphicView == null) {
            graphicView = new ProfitLossStatisicsHistoryGraphicView(context);
            graphicView.setDrawPolylineFinishListener(this);
        }
        int height = context.getResources().getDimensionPixelOffset(
                R.dimen.profit_loss_main_line_view_height);
        RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_TOP);
        graphicView.setPadding(0, JarEnv.dip2pix(19), 0, JarEnv.dip2pix(19));
        // The chart is added first, so the overlay added after it is drawn on top and receives
        // touches first.
        addView(graphicView, params);

        if (touchView == null) {
            touchView = new ProfitLossStaticHistoryGraphicTouchView(context);
        }
        // An alpha of 1 out of 255 leaves the overlay's white background almost invisible, so the
        // chart stays visible beneath it.
        touchView.setBackgroundColor(Color.argb(1, 255, 255, 255));
        params = new RelativeLayout.LayoutParams(
                LayoutParams.MATCH_PARENT, height);
        params.addRule(ALIGN_PARENT_TOP);
        touchView.setPadding(0, JarEnv.dip2pix(19), 0, JarEnv.dip2pix(19));
        addView(touchView, params);
        // Until a polyline is finished, getGraphData returns null, and the overlay's
        // drawTouchLines then returns without drawing anything.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return graphicView.getGestureRect();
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
    public void onPolylineFinish(final ProfitLossHistoryDrawData drawData) {
        // The callback is replaced rather than changed, so the overlay always reads the draw data
        // of the latest finished polyline. Clicks are ignored in both callbacks.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return graphicView.getGestureRect();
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
