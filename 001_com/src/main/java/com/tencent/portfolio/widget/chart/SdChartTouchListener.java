/*
 * Touch handler for a chart. A long press shows a highlight that follows the finger while it
 * moves, and the highlight is cleared a set delay after release. Optionally, a single tap toggles
 * a highlight that clears itself after 3000 ms. onTouch feeds every event to a GestureDetector,
 * whose callbacks set mIsLongPress and mHighlightBySingleTap; onTouch then reads those flags on
 * UP, CANCEL and MOVE. Clearing runs through one shared Runnable posted to TPThreadService, and
 * every post removes the pending one first, so a new highlight restarts the countdown instead of
 * stacking clears. When a report string is set, it is sent each time a long press or tap shows a
 * highlight.
 */
package com.tencent.portfolio.widget.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.example.libinterfacemodule.MDMG;
import com.github.mikephil.charting.charts.Chart;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.foundation.thread.TPThreadService;

public class SdChartTouchListener implements View.OnTouchListener {

    private Chart mChart;

    private GestureDetector mDetector;

    /**
     * Set by onLongPress and cleared on UP or CANCEL. While it is set, MOVE events move the
     * highlight and are consumed.
     */
    private boolean mIsLongPress = false;

    /**
     *  高亮点隐藏的延时
     *  */
    private long mHighlightKeepTime = 3000;

    /**
     *  是否支持点击时高亮
     *  */
    private boolean mSingleTapHighlightEnable = false;

    /**
     *  点击高亮是否生效
     *  当前高亮如点是否是点击出现的
     *  */
    private boolean mHighlightBySingleTap = false;

    /**
     *  上报信息
     *  */
    private String mHighLightReportInfo = null;

    /**
     * With a null chart, mChart and mDetector stay null, and onTouch returns false for every
     * event.
     */
    public SdChartTouchListener(Chart mChart) {
        if(mChart == null) {
            return;
        }

        this.mChart = mChart;

        mDetector = new GestureDetector(this.mChart.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);

                mIsLongPress = true;

                showHighlight(e);

                if(mHighLightReportInfo != null) {
                    MDMG.getBossReportComponent().reportEvent(mHighLightReportInfo);
                }
            }

            @Override
            public boolean onSingleTapUp(MotionEvent e) {
                if(mSingleTapHighlightEnable) {


                    // A second tap while a tap highlight is showing clears it at once and drops
                    // the pending clear.
                    if(mHighlightBySingleTap) {
                        removeCancelHighLightDelayTask();
                        cancelHighLight();
                        mHighlightBySingleTap = false;
                    } else {
                        mHighlightBySingleTap = true;
                        showHighlight(e);

                        removeCancelHighLightDelayTask();
                        // Tap highlights use a fixed 3000 ms, not mHighlightKeepTime.
                        TPThreadService.getInst().postDelayed(cancelHighLightTask, 3000);

                        if(mHighLightReportInfo != null) {
                            MDMG.getBossReportComponent().reportEvent(mHighLightReportInfo);
                        }
                    }

                    return true;
                } else {
                    return super.onSingleTapUp(e);
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        if(mChart == null) {
            return false;
        }

        mDetector.onTouchEvent(event);

        // After a tap highlight, the release returns early and skips the long-press clear, so the
        // tap's own timer governs. mIsLongPress is still reset so later MOVE events are not
        // treated as drags.
        if(event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            if(mSingleTapHighlightEnable) {
                if(mHighlightBySingleTap) {
                    mIsLongPress = false;
                    return true;
                }
            }

            // Releasing a long press schedules the clear after mHighlightKeepTime, which defaults
            // to 3000 ms.
            if(mIsLongPress) {
                mIsLongPress = false;
                addCancelHighLightDelayTask();
            }
        }


        if(mIsLongPress && event.getAction() == MotionEvent.ACTION_MOVE) {
            showHighlight(event);
            return true;
        }

        return false;
    }

    private void showHighlight(MotionEvent e) {
        if(mChart == null) return;

        Highlight highlight = mChart.getHighlightByTouchPoint(e.getX(), e.getY());

        // Touches that resolve to an x beyond the axis maximum show no highlight.
        if (highlight != null && highlight.a() <= getChartXMax()) {
            if(highlight.e() < 0) {
                highlight.a(0);
            }

            float[] ivp = new float[] {
                    highlight.i(), highlight.j()
            };

            ViewPortHandler viewPortHandler = mChart.getViewPortHandler();

            // 高亮位置不在图表区域内时，将其绘制位置移到区域中心
            if(!viewPortHandler.a_8(ivp[0], ivp[1])) {
                highlight.a(viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f()) / 2,
                        viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e()) / 2);
            }

            // Passing true also notifies the chart's value-selected listener.
            mChart.highlightValue(highlight, true);
            mChart.B();
        }
    }

    /**
     * Besides clearing the highlight, this resets the tap flag so the toggle state matches what is
     * shown.
     */
    private void cancelHighLight() {
        if(mChart != null) {
            mChart.highlightValue((Highlight)null, true);
            mChart.C();
            mHighlightBySingleTap = false;
        }
    }

    /**
     * Returns 0 without a chart, so no highlight with a positive x would pass the check in
     * showHighlight.
     */
    private float getChartXMax() {
        if(mChart == null) {
            return 0;
        }

        return mChart.getXAxis().getAxisMaximum();
    }

    /**
     * A single shared instance, so removeCallback can find and remove exactly the pending clear.
     */
    private Runnable cancelHighLightTask = new Runnable() {
        @Override
        public void run() {
            cancelHighLight();
        }
    };


    /**
     * Removing before posting restarts the countdown from this release.
     */
    private void addCancelHighLightDelayTask() {
        removeCancelHighLightDelayTask();
        TPThreadService.getInst().postDelayed(cancelHighLightTask, mHighlightKeepTime);
    }

    /**
     * 移除图表点击时高亮取消的任务
     */
    public void removeCancelHighLightDelayTask() {
        TPThreadService.getInst().removeCallback(cancelHighLightTask);
    }

    /**
     * Only long-press clears use this value, and it applies from the next release.
     */
    public void setHighlightKeepTime(long keepTime) {
        this.mHighlightKeepTime = keepTime;
    }

    /**
     * When disabled, taps fall through to the default handler and return false.
     */
    public void setSingleTapHighlightEnable(boolean enable) {
        this.mSingleTapHighlightEnable = enable;
    }

    public void setHighlightReportInfo(String reportInfo) {
        this.mHighLightReportInfo = reportInfo;
    }
}
