/*
 * Extends the chart library's LineData with display state kept beside the data: a selected index,
 * a scroll offset, a label visibility flag and a nested label map. The fields are plain values
 * that callers set and read, and nothing here interprets them.
 */
package com.tencent.portfolio.stockdetails.finance.chart;

import android.util.SparseArray;

import com.github.mikephil.charting.data.LineData;

/**
 * 在LineData基础上多几个属性
 */

public class FinanceChartLineDataSet extends LineData {

    private int selectedIndex;
    private int scrollOffset;
    private boolean labelsVisible;
    /**
     * Starts as an empty nested map, and setLabels replaces the reference as a whole, including
     * with null.
     */
    private SparseArray<SparseArray<String>> labels = new SparseArray<>();

    public void setSelectedIndex(int selectedIndex) {
        this.selectedIndex = selectedIndex;
    }

    public int getSelectedIndex() {
        return selectedIndex;
    }

    public void setScrollOffset(int scrollOffset) {
        this.scrollOffset = scrollOffset;
    }

    public int getScrollOffset() {
        return scrollOffset;
    }

    public void setLabelsVisible(boolean labelsVisible){
        this.labelsVisible = labelsVisible;
    }

    public boolean isLabelsVisible(){
        return this.labelsVisible;
    }

    public void setLabels(SparseArray<SparseArray<String>> labels) {
        this.labels = labels;
    }
}
