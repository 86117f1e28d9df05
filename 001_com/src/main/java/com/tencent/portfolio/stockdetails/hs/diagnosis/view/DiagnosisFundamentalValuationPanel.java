/*
 * Stacks a valuation chart and a transparent touch overlay, both aligned to the top and given the
 * same height, so the overlay covers the chart exactly. Data, mode, size and skin changes go
 * through this panel to the two children. When the chart finishes its polyline it calls
 * onPolylineFinish, and the panel gives the overlay a gesture callback that supplies that draw
 * data and the chart's gesture rect. The touchViewEnabled flag decides whether that callback is
 * installed, so setDrawTouchView should be called before the chart draws.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.hs.diagnosis.data.HsDiagnosisValuationItem;

public class DiagnosisFundamentalValuationPanel extends RelativeLayout implements DiagnosisFundamentalValuationView.IDrawPolylineFinish{

    /**
     * When false, onPolylineFinish installs no callback, so the overlay gets no data and draws
     * nothing.
     */
    private boolean touchViewEnabled = true;
    private DiagnosisFundamentalValuationTouchView touchView;
    private DiagnosisFundamentalValuationView valuationView;
    public DiagnosisFundamentalValuationPanel(Context context) {
        super(context);
        initViews(context);
    }

    public DiagnosisFundamentalValuationPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context);
    }

    public DiagnosisFundamentalValuationPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context);
    }

    public void setHsDiagnosisValuation(HsDiagnosisValuationItem valuationItem) {
        if(valuationView != null) {
            valuationView.setHsDiagnosisValuationData(valuationItem);
        }
    }

    /**
     * Besides switching the chart's mode, puts the overlay into its no-touch state, so any
     * highlight from the previous mode is dropped.
     */
    public void setCurrentMode(int valuationMode) {
        if(valuationView != null) {
            valuationView.setCurrentMode( valuationMode);
        }
        if(touchView != null) {
            touchView.setNoTouchState();
        }
    }

    /**
     * Reports whether the overlay is handling a gesture right now; it is false when there is no
     * overlay.
     */
    public boolean isTouchActive() {
        if(touchView != null) {
            return touchView.isGestureNowUsing();
        }
        return false;
    }

    /**
     * Only reloads skin colors in both children; the chart data and the mode stay as they are.
     */
    public void reset() {
        if(valuationView != null) {
            valuationView.refreshSkinColors();
        }
        if(touchView != null) {
            touchView.refreshSkinColors();
        }
    }


    /**
     * Each constructor calls this once. The null checks create each child only once, but addView
     * runs on every call. The chart is added before the overlay, so the overlay is drawn on top
     * and receives touches first.
     */
    private void initViews(Context context) {
        if(valuationView == null) {
            valuationView = new DiagnosisFundamentalValuationView(context);
            valuationView.setDrawPolylineFinishListener(this);
        }
        int totalHeight = context.getResources().getDimensionPixelOffset(R.dimen.hs_diagnosis_valuation_indicator_view_total_height);
        LayoutParams valuationParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        valuationParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(valuationView, valuationParams);

        if(touchView == null) {
            touchView = new DiagnosisFundamentalValuationTouchView(context);
        }
        // nearly transparent background laid over the valuation chart
        touchView.setBackgroundColor(0x01ffffff);
        LayoutParams touchParams = new LayoutParams(LayoutParams.MATCH_PARENT, totalHeight);
        touchParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(touchView, touchParams);
        if(touchViewEnabled) {
            // This first callback returns no graph data, so the overlay draws nothing until
            // onPolylineFinish replaces it. The gesture rect is read from the chart on each call,
            // not copied.
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Object getGraphData() {
                    return null;
                }

                @Override
                public void onGestureClick(float fx, float fy) {

                }

                @Override
                public Rect getGestureRect() {
                    return valuationView.getGestureRect();
                }
            });
        }
    }

    @Override
    public void onPolylineFinish(final DiagnosisFundamentalValuationDrawData drawData) {
        if(touchViewEnabled) {
            touchView.setGraphGestureRectCallback( new ICommonGraphGestureCallback() {
                @Override
                public Object getGraphData() {
                    return drawData;
                }

                @Override
                public void onGestureClick(float fx, float fy) {

                }

                @Override
                public Rect getGestureRect() {
                    return valuationView.getGestureRect();
                }
            });
        }

    }

    /**
     * totalHeight goes to the layout params only, not to the chart's draw parameters. Both
     * children are resized together so the overlay keeps covering the chart.
     */
    public void updateLayout(float scaleX, int scaleY, int yAxisNum, int yAxisLeft,
                             int yAxisRight, int totalHeight, float priceWidth, float priceHeight, int valuationMode) {
        if(valuationView != null) {
            valuationView.setDrawParams(scaleX,scaleY,yAxisNum,yAxisLeft,yAxisRight,priceWidth,priceHeight,valuationMode);
            LayoutParams valuationParams = (LayoutParams) valuationView.getLayoutParams();
            valuationParams.height = totalHeight;
            valuationView.setLayoutParams(valuationParams);
            valuationView.requestLayout();
        }
        if(touchView != null) {
            LayoutParams touchParams = (LayoutParams) touchView.getLayoutParams();
            touchParams.height = totalHeight;
            touchView.setLayoutParams(touchParams);
            touchView.requestLayout();
        }
    }

    /**
     * Passing false clears the overlay callback at once. Passing true restores nothing until the
     * next onPolylineFinish installs a new callback.
     */
    public void setDrawTouchView(boolean needDrawLabel) {
        if(touchView!=null && !needDrawLabel) {
            touchView.setGraphGestureRectCallback(null);
        }
        touchViewEnabled = needDrawLabel;
    }

    public void setDrawIndustryLastPoint(boolean drawIndustry) {
        if(valuationView != null) {
            valuationView.setDrawIndustryLastPoint(drawIndustry);
        }
    }
}
