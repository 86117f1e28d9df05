// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.CandleStickChartRenderer): draws candles
// (shadow line and open/close body), their values and highlight lines.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.CandleData;
import com.github.mikephil.charting.data.CandleDataSet;
import com.github.mikephil.charting.data.CandleEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.CandleDataProvider;
import com.github.mikephil.charting.utils.MPPointF;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class CandleStickChartRenderer extends BarLineScatterCandleBubbleRenderer {
    protected CandleDataProvider mChart;
    private final float[] mShadowBuffer = new float[4];
    private final float[] mBodyBuffer = new float[4];

    public CandleStickChartRenderer(CandleDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        mChart = chart;
    }

    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        for (CandleDataSet set : mChart.getCandleData().i()) {
            if (set.A()) {
                drawDataSet(c, set);
            }
        }
    }

    private static int pick(int color, int fallback) {
        return color == -1 ? fallback : color;
    }

    protected void drawDataSet(Canvas c, CandleDataSet dataSet) {
        Transformer trans = mChart.a(dataSet.B());
        float phaseY = mAnimator.a();
        float barSpace = dataSet.getBarSpace();
        mXBounds.a(mChart, dataSet);
        mRenderPaint.setStrokeWidth(dataSet.getShadowWidth());
        for (int j = mXBounds.a; j <= mXBounds.c + mXBounds.a; j++) {
            CandleEntry e = dataSet.k(j);
            if (e == null) {
                continue;
            }
            float x = e.getX();
            float open = e.getOpen() * phaseY;
            float close = e.getClose() * phaseY;
            int color;
            Paint.Style style;
            if (open > close) {
                color = pick(dataSet.getDecreasingColor(), dataSet.getColor(j));
                style = dataSet.getDecreasingPaintStyle();
            } else if (open < close) {
                color = pick(dataSet.getIncreasingColor(), dataSet.getColor(j));
                style = dataSet.getIncreasingPaintStyle();
            } else {
                color = pick(dataSet.getNeutralColor(), dataSet.getColor(j));
                style = Paint.Style.STROKE;
            }
            mShadowBuffer[0] = x;
            mShadowBuffer[1] = e.getHigh() * phaseY;
            mShadowBuffer[2] = x;
            mShadowBuffer[3] = e.getLow() * phaseY;
            trans.a(mShadowBuffer);
            if (!mViewPortHandler.h(mShadowBuffer[0])) {
                break;
            }
            mRenderPaint.setColor(dataSet.getShadowColorSameAsCandle() ? color : pick(dataSet.getShadowColor(), color));
            mRenderPaint.setStyle(Paint.Style.STROKE);
            c.drawLine(mShadowBuffer[0], mShadowBuffer[1], mShadowBuffer[2], mShadowBuffer[3], mRenderPaint);
            // Without candle bars this stub draws only the shadow line. MPAndroidChart instead
            // draws an OHLC bar in that case: a high-low line, an open tick to the left and a
            // close tick to the right.
            if (!dataSet.getShowCandleBar()) {
                continue;
            }
            mBodyBuffer[0] = x - 0.5f + barSpace;
            mBodyBuffer[1] = Math.max(open, close);
            mBodyBuffer[2] = x + 0.5f - barSpace;
            mBodyBuffer[3] = Math.min(open, close);
            trans.a(mBodyBuffer);
            mRenderPaint.setColor(color);
            mRenderPaint.setStyle(style);
            if (mBodyBuffer[1] == mBodyBuffer[3]) {
                c.drawLine(mBodyBuffer[0], mBodyBuffer[1], mBodyBuffer[2], mBodyBuffer[3], mRenderPaint);
            } else {
                c.drawRect(mBodyBuffer[0], mBodyBuffer[1], mBodyBuffer[2], mBodyBuffer[3], mRenderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(mChart)) {
            return;
        }
        List<CandleDataSet> dataSets = mChart.getCandleData().i();
        float yOffset = Utils.a(5f);
        float[] point = new float[2];
        for (int i = 0; i < dataSets.size(); i++) {
            CandleDataSet dataSet = dataSets.get(i);
            if (!shouldDrawValues(dataSet) || !dataSet.x() || dataSet.G() < 1) {
                continue;
            }
            applyValueTextStyle(dataSet);
            Transformer trans = mChart.a(dataSet.B());
            mXBounds.a(mChart, dataSet);
            for (int j = mXBounds.a; j <= mXBounds.c + mXBounds.a; j++) {
                CandleEntry e = dataSet.k(j);
                if (e == null) {
                    continue;
                }
                point[0] = e.getX();
                point[1] = e.getHigh() * mAnimator.a();
                trans.a(point);
                if (!mViewPortHandler.h(point[0])) {
                    break;
                }
                if (!mViewPortHandler.g(point[0]) || !mViewPortHandler.f(point[1])) {
                    continue;
                }
                drawValue(c, dataSet.p(), e.getHigh(), e, i, point[0], point[1] - yOffset, dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        CandleData candleData = mChart.getCandleData();
        for (Highlight high : indices) {
            CandleDataSet set = candleData.getDataSetByIndex(high.b());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            CandleEntry e = (CandleEntry) candleData.getEntryForHighlight(high);
            if (!isInBoundsX(e, set)) {
                continue;
            }
            float y = (e.getLow() + e.getHigh()) / 2f * mAnimator.a();
            MPPointF pix = mChart.a(set.B()).b(e.getX(), y);
            high.a(pix.a, pix.b);
            mHighlightPaint.setColor(set.getHighLightColor());
            mHighlightPaint.setStrokeWidth(set.getHighlightLineWidth());
            // Both highlight lines are always drawn here, and always solid. MPAndroidChart draws
            // the vertical and the horizontal line only when the set enables each one, and it
            // applies the set's highlight dash effect.
            c.drawLine(pix.a, mViewPortHandler.e(), pix.a, mViewPortHandler.h(), mHighlightPaint);
            c.drawLine(mViewPortHandler.f(), pix.b, mViewPortHandler.g(), pix.b, mHighlightPaint);
        }
    }
}
