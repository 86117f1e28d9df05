/*
 * Stacks a quote-change chart and a transparent touch-capture view of one fixed height at the top
 * of this layout. The touch view gets the chart's gesture rectangle and draw data through a
 * callback. That callback returns null data until the chart calls onPolylineFinish, which swaps in
 * one that returns the finished draw data. Quote data and stock info are passed on to the chart
 * view only.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.common.data.BaseStockData;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HSDiagnosisTechnologyData;

public class DiagnosisQuoteChangePanel extends RelativeLayout implements DiagnosisQuoteChangeView.IDrawPolylineFinish {

    private DiagnosisQuoteChangeView quoteView;

    private DiagnosisQuoteChangeTouchView touchView;


    /**
     * Only attribute-taking constructors exist, so this panel is created with an AttributeSet, as
     * when inflated from a layout.
     */
    public DiagnosisQuoteChangePanel(Context context, AttributeSet attr) {
        super(context, attr);
        initViews(context);
    }

    public DiagnosisQuoteChangePanel(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        initViews(context);
    }

    public void setHsQuoteChangeData(HSDiagnosisTechnologyData hsQuoteChangeData) {
        if (quoteView != null) {
            quoteView.setHsQuoteChangeData(hsQuoteChangeData);
        }
    }

    /**
     * Stock data goes to the chart only; the touch layer gets it later inside the draw data, if at
     * all.
     */
    public void setCurrentBaseStockData(BaseStockData currentBaseStockData) {
        if (quoteView != null) {
            quoteView.setCurrentBaseStockData(currentBaseStockData);
        }
    }

    /**
     * The chart is added before the touch layer, so the touch layer is on top and receives touches
     * first.
     */
    private void initViews(Context context) {
        //初始化涨幅行情对比view
        if (quoteView == null) {
            quoteView = new DiagnosisQuoteChangeView(context);
            quoteView.setDrawPolylineFinishListener(this);
        }
        int totalHeight = context.getResources().getDimensionPixelOffset(R.dimen.hs_diagnosis_zdf_compare_view_total_height);
        LayoutParams layout = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        layout.addRule(ALIGN_PARENT_TOP);
        addView(quoteView, layout);

        //初始化触摸层
        if (touchView == null) {
            touchView = new DiagnosisQuoteChangeTouchView(context);
        }
        touchView.setBackgroundColor(0x1ffffff);
        LayoutParams tlayout = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        tlayout.addRule(ALIGN_PARENT_TOP);
        addView(touchView, tlayout);
        // Returns null graph data at first, so the touch layer has nothing to draw before the
        // chart finishes a polyline pass.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float v, float v1) {

            }

            @Override
            public Rect getGestureRect() {
                return quoteView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    /**
     * Each finished pass replaces the callback with one that captures that drawData, so the touch
     * layer reads the latest completed chart.
     */
    @Override
    public void onPolylineFinish(DiagnosisQuoteChangeDrawData drawData) {
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public void onGestureClick(float v, float v1) {

            }

            @Override
            public Rect getGestureRect() {
                return quoteView.getGestureRect();
            }

            @Override
            public Object getGraphData() {
                return drawData;
            }
        });
    }
}
