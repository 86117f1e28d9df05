/*
 * Adds bold value text and marker labels to the library's candle drawing. applyValueTextStyle
 * styles the shared value paint for each set. drawValues first lets the library draw its values,
 * then calls that styling again for each SdCandleDataSet and paints the markers on top with the
 * same paint.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.util.Pair;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IDataSet;
import com.github.mikephil.charting.renderer.CandleStickChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

/**
 * Candle renderer of SdChartView. A SdCandleDataSet draws its values in bold when its value-label
 * flag (the page's "valueBold") is on, and each visible candle that has marker texts (the page's
 * topValueLabel and bottomValueLabel) shows the first above its high and the second below its
 * low, centred on the candle.
 */
public class SdChartViewRenderCandle extends CandleStickChartRenderer {

    public SdChartViewRenderCandle(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void applyValueTextStyle(IDataSet<?> set) {
        super.applyValueTextStyle(set);
        // This is set on every call, to false as well, because the value paint is shared: without
        // the reset, one bold set would leave every later set bold.
        mValuePaint.setFakeBoldText(set instanceof SdCandleDataSet && ((SdCandleDataSet) set).getValueLabelsEnabled());
    }

    @Override
    public void drawValues(Canvas c) {
        // The library's values are drawn first, so the markers land on top of them.
        super.drawValues(c);
        if (mChart.getCandleData() == null) {
            return;
        }
        List<CandleDataSet> dataSets = mChart.getCandleData().i();
        float yOffset = Utils.a(5f);
        float[] high = new float[2];
        float[] low = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            CandleDataSet set = dataSets.get(i);
            // Only SdCandleDataSet sets carry marker texts; every other set is passed over.
            if (!(set instanceof SdCandleDataSet)) {
                continue;
            }
            SdCandleDataSet dataSet = (SdCandleDataSet) set;
            applyValueTextStyle(dataSet);
            // Centre alignment puts the middle of each label on the candle's x.
            mValuePaint.setTextAlign(Paint.Align.CENTER);
            Transformer trans = mChart.a(dataSet.B());
            mXBounds.a(mChart, dataSet);
            for (int j = mXBounds.a; j <= mXBounds.c + mXBounds.a; j++) {
                CandleEntry e = dataSet.k(j);
                Pair<String, String> texts = dataSet.getMarkerText(j);
                // An entry without a text pair is passed over; a pair with one null side draws
                // only the other side.
                if (e == null || texts == null) {
                    continue;
                }
                high[0] = e.getX();
                high[1] = e.getHigh() * mAnimator.a();
                low[0] = e.getX();
                low[1] = e.getLow() * mAnimator.a();
                trans.a(high);
                trans.a(low);
                // The first point failing this check on x ends the set, while a point failing the
                // next check is only skipped.
                if (!mViewPortHandler.h(high[0])) {
                    break;
                }
                if (!mViewPortHandler.g(high[0])) {
                    continue;
                }
                // Both labels take the value text colour of this entry's index.
                mValuePaint.setColor(dataSet.getValueTextColor(j));
                if (texts.first != null) {
                    c.drawText(texts.first, high[0], high[1] - yOffset, mValuePaint);
                }
                if (texts.second != null) {
                    // drawText places the baseline, so the text size is added to bring the whole
                    // label under the low. For example, an offset of 15 and a text size of 30 put
                    // the baseline 45 below the low point.
                    c.drawText(texts.second, low[0], low[1] + yOffset + mValuePaint.getTextSize(), mValuePaint);
                }
            }
        }
    }
}
