/*
 * Deferred job that applies the breath-point style to one line dataset of a given
 * HsDaPanAnalysisRatio and then asks its chart to redraw. It reads the outer view's chart and
 * breathPoint at run time, so both must already be set, which the view's constructors do.
 */
package com.tencent.portfolio.market.ui;

import com.github.mikephil.charting.data.LineDataSet;

class HsDaPanAnalysisRatioFlowTask implements Runnable {

    final HsDaPanAnalysisRatio outer;
    final LineDataSet flowSet;

    HsDaPanAnalysisRatioFlowTask(HsDaPanAnalysisRatio outer, LineDataSet flow) {
        this.outer = outer;
        flowSet = flow;
    }

    @Override
    public void run() {
        outer.applyBreathPointStyle(flowSet, this.outer.breathPoint);
        this.outer.chart.postInvalidate();
    }
}
