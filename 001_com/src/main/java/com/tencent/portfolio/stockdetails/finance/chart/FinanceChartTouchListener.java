/*
 * Touch handler that turns a long press, and any drag that follows it, into a chart highlight. The
 * GestureDetector sees every event first. Its onLongPress sets longPressed and highlights the
 * touched value, after which ACTION_MOVE events keep moving the highlight and are consumed.
 * ACTION_UP or ACTION_CANCEL clears longPressed and the highlight and calls C() on the view.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.view.GestureDetector;
import android.view.MotionEvent;
import android.view.View;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * 图表-touchListener
 */

public class FinanceChartTouchListener implements View.OnTouchListener {
    private FinanceChartView chartView;
    /**
     * True from a long press until the next up or cancel event; only while it is true are move
     * events handled here.
     */
    private boolean longPressed = false;
    private GestureDetector gestureDetector;

    public FinanceChartTouchListener(FinanceChartView chartView) {
        this.chartView = chartView;
        gestureDetector = new GestureDetector(chartView.getContext(), new GestureDetector.SimpleOnGestureListener() {
            @Override
            public void onLongPress(MotionEvent e) {
                super.onLongPress(e);
                longPressed = true;

                Highlight h = chartView.getHighlightByTouchPoint(e.getX(), e.getY());

                // 选中的序号有效
                if (h != null  && h.a() <= getChartXMaxValue()) {
                    if (h.a_4() < 0) {
                        h.a(0);
                    }

                    float[] pts = new float[]{h.e(), h.f()};

                    ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
                    // When a_8 rejects the point (h.e(), h.f()), h.a receives the midpoints of
                    // f()..g() and e()..h() from the view port handler. For f 10 and g 110, the
                    // first value is 60.
                    if (!viewPortHandler.a_8(pts[0], pts[1])) {
                        h.a(viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f()) / 2,
                                viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e()) / 2);
                    }

                    chartView.highlightValue(h, true);
                    chartView.B();
                }
            }
        });
    }

    @Override
    public boolean onTouch(View v, MotionEvent event) {
        gestureDetector.onTouchEvent(event);
        // This is checked before the move branch, so an up event resets longPressed and then falls
        // through to return false.
        if (event.getAction() == MotionEvent.ACTION_UP || event.getAction() == MotionEvent.ACTION_CANCEL) {
            longPressed = false;
            chartView.highlightValue(null, true);
            chartView.C();
        }

        if (longPressed && event.getAction() == MotionEvent.ACTION_MOVE) {
            Highlight h = chartView.getHighlightByTouchPoint(event.getX(), event.getY());
            // 选中的序号有效
            if (h != null  && h.a() <= getChartXMaxValue()) {
                if (h.a_4() < 0) {
                    h.a(0);
                }

                float[] pts = new float[]{h.e(), h.f()};

                ViewPortHandler viewPortHandler = chartView.getViewPortHandler();
                if (!viewPortHandler.a_8(pts[0], pts[1])) {
                    h.a(viewPortHandler.f() + (viewPortHandler.g() - viewPortHandler.f()) / 2,
                            viewPortHandler.e() + (viewPortHandler.h() - viewPortHandler.e()) / 2);
                }

                chartView.highlightValue(h, true);
                chartView.B();
            }
            // Consumes the move so nothing else handles it while highlighting; every other event
            // returns false.
            return true;
        }
        return false;
    }

    private float getChartXMaxValue() {
        return chartView.getChartXMax();
    }
}
