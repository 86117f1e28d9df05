/*
 * Stacks a chart view and a touch overlay of the same height at the top of a RelativeLayout and
 * keeps the two in step. Data and drawing options go to the chart view. The label strings and
 * ptType also go to the overlay, because its crosshair label shows them. When the chart view
 * reports a finished draw through onDrawFinish, the panel passes that draw data to the overlay
 * through its gesture callback; until then the callback returns no data, and the overlay reads the
 * gesture rectangle live from the chart view.
 */
package com.tencent.portfolio.stockdetails.fundflow;

import android.content.Context;
import android.graphics.Rect;
import android.util.AttributeSet;
import android.view.ViewGroup;
import android.widget.RelativeLayout;

import com.bravitro.portfolio.graph.touch.ICommonGraphGestureCallback;
import com.tencent.portfolio.R;
import com.tencent.portfolio.stockdetails.fundflow.data.HSFundListItem;

/**
 * 详情页沪深分时资金走势图组件，包含HsTodayFundTrendsView和HsTodayFundTrendsTouchView两个视图，
 * HsTodayFundTrendsView绘制基础图，
 * HsTodayFundTrendsTouchView负责处理拖动的情况。
 */
public class HsTodayFundTrendsPanel extends RelativeLayout implements HsTodayFundTrendsView.IDrawPolylineFinish {

    private HsTodayFundTrendsView trendsView;
    private HsTodayFundTrendsTouchView touchView;

    public HsTodayFundTrendsPanel(Context context) {
        super(context);
        initViews(context, null);
    }

    public HsTodayFundTrendsPanel(Context context, AttributeSet attrs) {
        super(context, attrs);
        initViews(context, attrs);
    }

    public HsTodayFundTrendsPanel(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        initViews(context, attrs);
    }

    public void setTodayTrendData(HSFundListItem.TodayFundTrendBean todayTrendBean, int dotNum) {
        if (trendsView != null) {
            trendsView.setFundTrendData(todayTrendBean, dotNum);
        }
    }

    /**
     * Besides switching the chart, this clears the overlay's touch state so a crosshair held in
     * the previous mode does not remain on screen.
     */
    public void setDrawMode(int mode) {
        if (trendsView != null) {
            trendsView.setDrawMode(mode);
        }

        if (touchView != null) {
            touchView.setNoTouchState();
        }
    }

    public void setLeftTopStrForModeMain(String str) {
        if (trendsView != null) {
            trendsView.setLeftTopStrForModeMain(str);
        }
    }

    /**
     * Sent to both views: the chart draws it, and the overlay's time label uses it as its
     * second-row caption and to size its box.
     */
    public void setBottomStr1ForModeMain(String str) {
        if (trendsView != null) {
            trendsView.setBottomStr1ForModeMain(str);
        }
        if (touchView != null) {
            touchView.setBottomStr1ForModeMain(str);
        }
    }

    /**
     * Sent to both views; in the overlay it is the third-row caption of the time label.
     */
    public void setBottomStr2ForModeMain(String str) {
        if (trendsView != null) {
            trendsView.setBottomStr2ForModeMain(str);
        }
        if (touchView != null) {
            touchView.setBottomStr2ForModeMain(str);
        }
    }

    /**
     * Both views need this flag: in the overlay, true cuts the time label from five rows to three
     * and hides the inflow and outflow dots.
     */
    public void setPtType(boolean ptType) {
        if (trendsView != null) {
            trendsView.setPtType(ptType);
        }
        if (touchView != null) {
            touchView.setPtType(ptType);
        }
    }

    /**
     * Only the overlay uses this flag; it picks how the main net inflow value in the touch label
     * is formatted.
     */
    public void setFormatTouchFundMoney(boolean formatTouchFundMoney) {
        if (touchView != null) {
            touchView.setFormatTouchFundMoney(formatTouchFundMoney);
        }
    }

    public void setBreathPointEnabled(boolean breathEnabled) {
        if (trendsView != null) {
            trendsView.setBreathPointEnabled(breathEnabled);
        }
    }

    /**
     * Both children get the same height from one dimension resource and align to the parent top,
     * so the overlay covers the chart exactly. The overlay is added second, so it is drawn above
     * the chart and receives touches first.
     */
    private void initViews(Context context, AttributeSet attrs) {
        if (trendsView == null) {
            trendsView = new HsTodayFundTrendsView(context);
            trendsView.setDrawPolylineFinishListener(this);
        }

        int height = context.getResources().getDimensionPixelOffset(R.dimen.stock_detail_hk_toady_fund_trend_view_total_height);
        RelativeLayout.LayoutParams trendViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        trendViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);

        addView(trendsView, trendViewLayoutParams);

        if (touchView == null) {
            touchView = new HsTodayFundTrendsTouchView(context);
        }
        // 近乎透明的背景
        touchView.setBackgroundColor(0x01FFFFFF);

        RelativeLayout.LayoutParams touchViewLayoutParams = new RelativeLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, height);
        touchViewLayoutParams.addRule(RelativeLayout.ALIGN_PARENT_TOP);
        addView(touchView, touchViewLayoutParams);

        // The first callback returns null from getGraphData, so the overlay's drawTouchLines exits
        // early and no crosshair appears until onDrawFinish installs real data.
        touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
            @Override
            public Rect getGestureRect() {
                return trendsView.getGestureRect();
            }

            @Override
            public void onGestureClick(float centerX, float centerY) {
            }

            @Override
            public Object getGraphData() {
                return null;
            }
        });
    }

    /**
     * The chart view calls this after drawing its polyline. Each call swaps in a new callback
     * whose getGraphData returns this draw's data, so the crosshair always follows the latest
     * layout.
     */
    @Override
    public void onDrawFinish(final HsTodayFundTrendsDrawData drawData) {
        if (touchView != null) {
            touchView.setGraphGestureRectCallback(new ICommonGraphGestureCallback() {
                @Override
                public Rect getGestureRect() {
                    return trendsView.getGestureRect();
                }

                @Override
                public void onGestureClick(float centerX, float centerY) {
                }

                @Override
                public Object getGraphData() {
                    return drawData;
                }
            });
        }
    }

    /**
     * True only while the overlay reports a gesture in use; false when there is no overlay.
     */
    public boolean isTouchActive() {
        return (touchView != null) && touchView.isGestureNowUsing();
    }

    /**
     * Ends the crosshair the user is holding (the state isTouchActive reports), as a mode change
     * does.
     */
    public void stopAnimation() {
        if (touchView != null) {
            touchView.setNoTouchState();
        }
    }

    /**
     * Reloads the skin colors in both views, for example after a theme change.
     */
    public void refresh() {
        if (trendsView != null) {
            trendsView.updateSkinColors();
        }
        if (touchView != null) {
            touchView.refreshColors();
        }
    }

}
