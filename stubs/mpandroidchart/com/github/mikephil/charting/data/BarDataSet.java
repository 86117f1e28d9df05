// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.BarDataSet): the entries of one bar series.
package com.github.mikephil.charting.data;

import android.graphics.Color;

import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;

import java.util.List;

public class BarDataSet extends DataSet<BarEntry> implements IBarDataSet {
    private int mBarBorderColor = Color.BLACK;
    private float mBarBorderWidth;
    private int mHighLightAlpha = 120;

    public BarDataSet(List<BarEntry> yVals, String label) {
        super(yVals, label);
    }

    /**
     * Ranges reach 0 here: entries 3 and 5 give 0 to 5, where the library's BarDataSet gives 3 to
     * 5.
     */
    @Override
    protected float entryLow(BarEntry e) {
        return Math.min(0f, e.getY());
    }

    @Override
    protected float entryHigh(BarEntry e) {
        return Math.max(0f, e.getY());
    }

    @Override
    public int getBarBorderColor() {
        return mBarBorderColor;
    }

    public void setBarBorderColor(int color) {
        mBarBorderColor = color;
    }

    @Override
    public float getBarBorderWidth() {
        return mBarBorderWidth;
    }

    public void setBarBorderWidth(float width) {
        mBarBorderWidth = width;
    }

    @Override
    public int getHighLightAlpha() {
        return mHighLightAlpha;
    }

    public void setHighLightAlpha(int alpha) {
        mHighLightAlpha = alpha;
    }
}
