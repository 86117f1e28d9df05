// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.CombinedData): line, bar and candle data shown
// in one chart. A highlight's data index picks the part: the parts that are set, in the order line, bar, candle.
package com.github.mikephil.charting.data;

import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;

import java.util.ArrayList;
import java.util.List;

public class CombinedData extends ChartData<IDataSet<? extends Entry>> {
    private LineData mLineData;
    private BarData mBarData;
    private CandleData mCandleData;

    public CombinedData() {
        super();
    }

    public void setData(LineData data) {
        mLineData = data;
        b();
    }

    public void setData(BarData data) {
        mBarData = data;
        b();
    }

    public void setData(CandleData data) {
        mCandleData = data;
        b();
    }

    public LineData getLineData() {
        return mLineData;
    }

    public BarData getBarData() {
        return mBarData;
    }

    public CandleData getCandleData() {
        return mCandleData;
    }

    /** the parts that are set, in the order line, bar, candle */
    public List<ChartData<?>> getAllData() {
        List<ChartData<?>> data = new ArrayList<>();
        if (mLineData != null) {
            data.add(mLineData);
        }
        if (mBarData != null) {
            data.add(mBarData);
        }
        if (mCandleData != null) {
            data.add(mCandleData);
        }
        return data;
    }

    public ChartData<?> getDataByIndex(int index) {
        List<ChartData<?>> all = getAllData();
        return index >= 0 && index < all.size() ? all.get(index) : null;
    }

    @Override
    public void b() {
        if (mDataSets == null) {
            mDataSets = new ArrayList<>();
        }
        mDataSets.clear();
        mYMax = mLeftAxisMax = mRightAxisMax = -Float.MAX_VALUE;
        mYMin = mLeftAxisMin = mRightAxisMin = Float.MAX_VALUE;
        mXMax = -Float.MAX_VALUE;
        mXMin = Float.MAX_VALUE;
        for (ChartData<?> data : getAllData()) {
            data.b();
            mDataSets.addAll(data.i());
            if (data.getEntryCount() == 0) {
                continue;
            }
            mXMin = Math.min(mXMin, data.getXMin());
            mXMax = Math.max(mXMax, data.getXMax());
            mYMin = Math.min(mYMin, data.getYMin());
            mYMax = Math.max(mYMax, data.getYMax());
            mLeftAxisMin = Math.min(mLeftAxisMin, data.mLeftAxisMin);
            mLeftAxisMax = Math.max(mLeftAxisMax, data.mLeftAxisMax);
            mRightAxisMin = Math.min(mRightAxisMin, data.mRightAxisMin);
            mRightAxisMax = Math.max(mRightAxisMax, data.mRightAxisMax);
        }
    }

    @Override
    public Entry getEntryForHighlight(Highlight highlight) {
        ChartData<?> data = getDataByIndex(highlight.a_4());
        if (data == null) {
            return null;
        }
        // No y match gives the first entry at that x here; the library's CombinedData gives null.
        return data.getEntryForHighlight(highlight);
    }
}
