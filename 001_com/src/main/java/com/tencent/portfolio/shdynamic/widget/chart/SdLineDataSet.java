package com.tencent.portfolio.shdynamic.widget.chart;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

import java.util.List;

/**
 * Line data set carrying the page's extra display flags: whether segment lines are drawn and
 * whether the values are bold; both default to off.
 */
public class SdLineDataSet extends LineDataSet {

    boolean needDrawSegmentLine;
    boolean valueBold;

    public SdLineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
    }

    /** needDrawSegmentLine; takes a boxed Boolean, so passing null throws on unboxing. */
    public void a(Boolean needDrawSegmentLine) {
        this.needDrawSegmentLine = needDrawSegmentLine;
    }

    /** valueBold; takes a boxed Boolean, so passing null throws on unboxing. */
    public void b(Boolean valueBold) {
        this.valueBold = valueBold;
    }
}
