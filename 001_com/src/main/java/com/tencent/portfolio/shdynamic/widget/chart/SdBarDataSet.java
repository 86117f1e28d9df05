/*
 * Extends the library bar data set with three extra per-set settings: stacked labels, gradient
 * fill and bar corner radius. Each is a plain field with a getter and setter, and nothing in this
 * class reads them.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import com.github.mikephil.charting.data.BarDataSet;
import com.github.mikephil.charting.data.BarEntry;

import java.util.List;

public class SdBarDataSet extends BarDataSet {

    private boolean stackedLabels;
    private boolean gradientFill;
    private float barCornerRadius = 0;

    public SdBarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    public boolean getStackedLabels() {
        return this.stackedLabels;
    }
    public void setStackedLabels(boolean stackedLabels) {
        this.stackedLabels = stackedLabels;
    }

    public boolean getGradientFill() {
        return this.gradientFill;
    }
    /**
     * The boxed argument is unboxed on assignment, so passing null throws a NullPointerException.
     */
    public void setGradientFill(Boolean gradientFill) {
        this.gradientFill = gradientFill;
    }

    public float getBarCornerRadius() {
        return this.barCornerRadius;
    }
    public void setBarCornerRadius(float barCornerRadius) {
        this.barCornerRadius = barCornerRadius;
    }
}
