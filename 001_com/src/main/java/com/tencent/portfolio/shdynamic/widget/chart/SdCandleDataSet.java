/*
 * Extends the library candle data set with an optional per-index pair of marker strings and a flag
 * for value labels, both held as plain fields.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.util.Pair;
import android.util.SparseArray;

import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;

import java.util.List;

public class SdCandleDataSet extends CandleDataSet {
    /**
     * Keyed by int index and starts empty. The setter can replace it with any map, including null.
     */
    SparseArray<Pair<String, String>> markerTexts = new SparseArray<>();
    private boolean valueLabelsEnabled;

    public SdCandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    public void setMarkerTexts(SparseArray<Pair<String, String>> markerTexts) {
        this.markerTexts = markerTexts;
    }

    /**
     * Returns null both when no map is set and when the index has no entry, so callers must handle
     * null.
     */
    public Pair<String, String> getMarkerText(int index) {
        if(null != markerTexts) {
            return markerTexts.get(index);
        }
        return null;
    }

    public boolean getValueLabelsEnabled() {
        return this.valueLabelsEnabled;
    }

    /**
     * Unboxes on assignment, so a null argument throws.
     */
    public void setValueLabelsEnabled(Boolean valueLabelsEnabled) {
        this.valueLabelsEnabled = valueLabelsEnabled;
    }
}
