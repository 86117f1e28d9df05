/*
 * Turns a long press on the chart into a highlighted value and lets the highlight follow the
 * finger until release. The gesture detector sees every event and sets the shared longPressed flag
 * on a long press. onTouch then re-highlights on each ACTION_MOVE while that flag is set. UP or
 * CANCEL clears the flag and schedules clearing of the highlight 3000 ms later on TPThreadService,
 * which cancelHide can withdraw.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;
import com.tencent.foundation.thread.TPThreadService;

/**
 * 图表长按及拖动处理
 */
public class SdChartTouchListener implements View.OnTouchListener {
    private SdChartView chartView;
    private GestureDetector gestureDetector;
    /**
     * Set in onLongPress and reset on UP or CANCEL. While set, move events are consumed here.
     */
    private boolean longPressed = false;
    // 异步处理清除显示状态
    private Runnable clearHighlightTask = new Runnable() {
        // Clears both the library highlight and the chart's own highlight view, in that order.
        @Override
        public void run() {
            chartView.highlightValue(null, true);
            chartView.clearHighlightView();
        }
    };

    public SdChartTouchListener(final SdChartView chartView) {
        // With a null chart the detector is never created, and onTouch relies on its own null
        // check to avoid using it.
        if (null == chartView) return;
        this.chartView = chartView;
        gestureDetector = new GestureDetector(this.chartView.getContext(),
                new GestureDetector.SimpleOnGestureListener(){
                    @Override
                    public void onLongPress(final MotionEvent e) {
                        super.onLongPress(e);
                        longPressed = true;

                        if (null == chartView) return;

                        Highlight high = chartView.getHighlightByTouchPoint(e.getX(), e.getY());
                        // Touches whose highlight lies past the chart's largest X are ignored, so
                        // no highlight appears beyond the data.
                        if (null == high || high.a() > getChartMaxX()) return;

                        if (high.a_4() < 0) {
                            high.a(0);
                        }

                        float[] pts = new float[]{high.e(), high.f()};
                        ViewPortHandler viewportHandler = chartView.getViewPortHandler();
                        if (!viewportHandler.a_8(pts[0], pts[1])) {
                            // When the a_8 check fails, the highlight gets the midpoints of
                            // f()..g() and e()..h(). For example, f=10 and g=110 give 60.
                            high.a((viewportHandler.f() + (viewportHandler.g() - viewportHandler.f()) / 2f),
                                    viewportHandler.e() + (viewportHandler.h() - viewportHandler.e()) / 2f);
                        }

                        chartView.highlightValue(high, true);
                        chartView.updateHighlightView();
                    }
                });
    }

    @Override
    public boolean onTouch(View view, MotionEvent event) {
        if (null == chartView) return false;

        // Every event reaches the detector first, so it sees the DOWN and MOVE events it needs to
        // time a long press.
        gestureDetector.onTouchEvent(event);

        // This runs for every release, with or without a long press, so any highlight is cleared
        // 3000 ms after the finger lifts.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            longPressed = false;
            scheduleHide();
        }

        if (longPressed && event.getAction() == MotionEvent.ACTION_MOVE) {
            Highlight high = chartView.getHighlightByTouchPoint(event.getX(), event.getY());

            // Returns true even when nothing is highlighted, so the gesture stays consumed during
            // a long press.
            if (null == high || high.a() > getChartMaxX()) return true;

            if (high.a_4() < 0) {
                high.a(0);
            }

            float[] pts = new float[]{high.e(), high.f()};
            ViewPortHandler viewportHandler = chartView.getViewPortHandler();
            if (!viewportHandler.a_8(pts[0], pts[1])) {
                high.a((viewportHandler.f() + (viewportHandler.g() - viewportHandler.f()) / 2f),
                        viewportHandler.e() + (viewportHandler.h() - viewportHandler.e()) / 2f);
            }

            chartView.highlightValue(high, true);
            chartView.updateHighlightView();

            return true;
        }

        // Returning false leaves ordinary taps and drags to the chart's other handlers.
        return false;
    }

    private float getChartMaxX() {
        if (null == chartView) return 0;
        return chartView.getChartXMax();
    }

    // 异步处理高亮显示清除
    private void scheduleHide() {
        // Removing any pending task first ensures only one clear is queued, and the 3000 ms delay
        // restarts from this release.
        cancelHide();
        TPThreadService.getInst().postDelayed(clearHighlightTask, 3000);
    }

    public void cancelHide() {
        TPThreadService.getInst().removeCallback(clearHighlightTask);
    }
}
