/*
 * Stacks a trend chart view and a transparent touch overlay of the same height at the top of a
 * RelativeLayout. Data goes only to the chart view. When the chart reports a drawn polyline, the
 * panel gives the overlay a new gesture callback whose getGraphData returns that draw data, so the
 * overlay's crosshair always uses the latest points. Both callbacks take the gesture rectangle
 * from the chart view. refreshSkin passes skin changes on to both children.
 */
package com.tencent.portfolio.stockdetails.hkFunds;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;

public class TodayFundTrendsPanel extends RelativeLayout implements TodayFundTrendsView.IDrawPolylineFinish {
    private TodayFundTrendsView trendsView;
    private TodayFundTrendsTouchView touchView;

    public TodayFundTrendsPanel(Context context) {
        super(context);
        initViews(context, null);
    }

    public TodayFundTrendsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public TodayFundTrendsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setHKFundTodayTrendData(HKFundTodayTrendData hkFundTodayTrendData) {
        if (trendsView != null) {
            trendsView.setHKFundTodayTrendData(hkFundTodayTrendData);
        }
    }

    private void initViews(Context context, AttributeSet attrs) {
        TypedArray typedArray = context.obtainStyledAttributes(attrs, R.styleable.TodayFundTrendsPanel);
        // Attribute index 0 of the styleable chooses the chart type, 1001 when absent, and goes
        // straight to the chart view's constructor.
        int viewType = typedArray.getInt(0, 1001);
        typedArray.recycle();

        if (trendsView == null) {
            trendsView = new TodayFundTrendsView(context, viewType);
            trendsView.setDrawPolylineFinishListener(this);
        }

        // Both children use this one height so that the overlay covers the chart exactly.
        int trendsHeight = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_toady_fund_trend_view_total_height);
        LayoutParams trendsViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, trendsHeight);
        trendsViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(trendsView, trendsViewParams);

        if (touchView == null) {
            touchView = new TodayFundTrendsTouchView(context);
        }
        // An almost fully transparent white background; the overlay is added after the chart, so
        // it is drawn above it.
        touchView.setBackgroundColor(0x01FFFFFF);
        LayoutParams touchViewParams = new LayoutParams(LayoutParams.MATCH_PARENT, trendsHeight);
        touchViewParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(touchView, touchViewParams);
        // Until a polyline is drawn, getGraphData returns null and the overlay draws nothing.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return trendsView.getGestureRect();
            }

            @Override
            public void onGestureClick(float x, float y) {
            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    @Override
    public void onPolylineDrawn(final TodayFundTrendsDrawData data) {
        if (touchView != null) {
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Rect getGestureRect() {
                    return trendsView.getGestureRect();
                }

                @Override
                public void onGestureClick(float x, float y) {
                }

                @Override
                public Object getGraphData() {
                    return data;
                }
            });
        }
    }

    public boolean isTouchActive() {
        // Reports false when there is no overlay.
        return touchView != null ? touchView.isGestureNowUsing() : false;
    }

    /**
     * 切肤时调用
     */
    public void refreshSkin() {
        // The chart and the overlay each reload their own skin colors; neither call depends on the
        // other.
        if (trendsView != null) {
            trendsView.applySkinColors();
        }
        
        if (touchView != null) {
            touchView.refreshColors();
        }
    }
}
