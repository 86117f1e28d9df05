// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.BarChartRenderer): draws bars, their values
// and the highlighted bar. The app's renderers read the chart as a_7 and the bar rectangle as a_6.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarData;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.highlight.Highlight;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

import java.util.List;

public class BarChartRenderer extends BarLineScatterCandleBubbleRenderer {
    /** the chart */
    protected BarDataProvider a_7;
    /** the highlighted bar's rectangle */
    protected RectF a_6 = new RectF();
    private final RectF mBarRect = new RectF();
    private final Paint mBarBorderPaint;
    private final Paint mBarHighlightPaint;
    private final Paint mShadowPaint;

    public BarChartRenderer(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(animator, viewPortHandler);
        a_7 = chart;
        mBarBorderPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarBorderPaint.setStyle(Paint.Style.STROKE);
        mBarHighlightPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mBarHighlightPaint.setStyle(Paint.Style.FILL);
        mShadowPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mShadowPaint.setStyle(Paint.Style.FILL);
        mShadowPaint.setColor(Color.rgb(215, 215, 215));
    }

    /**
     * Empty in this stub; the library fills one bar buffer per data set here for drawDataSet,
     * whereas this stub works out each bar's rectangle per entry.
     */
    @Override
    public void initBuffers() {
    }

    @Override
    public void drawData(Canvas c) {
        BarData barData = a_7.getBarData();
        List<IBarDataSet> sets = barData.i();
        for (int i = 0; i < sets.size(); i++) {
            IBarDataSet set = sets.get(i);
            if (set.A()) {
                drawDataSet(c, set, i);
            }
        }
    }

    /** the bar of the entry in value units */
    private void barRect(BarEntry e, float halfWidth, RectF out) {
        float y = e.getY();
        out.set(e.getX() - halfWidth, y >= 0 ? y : 0, e.getX() + halfWidth, y <= 0 ? y : 0);
    }

    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        Transformer trans = a_7.a(dataSet.B());
        float halfWidth = a_7.getBarData().getBarWidth() / 2f;
        float phaseY = mAnimator.a();
        int count = (int) Math.ceil(dataSet.G() * mAnimator.b());
        mBarBorderPaint.setColor(dataSet.getBarBorderColor());
        mBarBorderPaint.setStrokeWidth(Utils.a(dataSet.getBarBorderWidth()));
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.k(j);
            if (e == null) {
                continue;
            }
            barRect(e, halfWidth, mBarRect);
            trans.a(mBarRect, phaseY);
            if (!mViewPortHandler.g(mBarRect.right)) {
                continue;
            }
            if (!mViewPortHandler.h(mBarRect.left)) {
                break;
            }
            if (a_7.isDrawBarShadowEnabled()) {
                // The shadow always takes this stub's fixed grey, while the library uses each data
                // set's bar shadow colour, whose default is that grey.
                c.drawRect(mBarRect.left, mViewPortHandler.e(), mBarRect.right, mViewPortHandler.h(), mShadowPaint);
            }
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRect(mBarRect, mRenderPaint);
            if (dataSet.getBarBorderWidth() > 0f) {
                c.drawRect(mBarRect, mBarBorderPaint);
            }
        }
    }

    @Override
    public void drawValues(Canvas c) {
        if (!isDrawingValuesAllowed(a_7)) {
            return;
        }
        List<IBarDataSet> dataSets = a_7.getBarData().i();
        float valueOffsetPlus = Utils.a(4.5f);
        float halfWidth = a_7.getBarData().getBarWidth() / 2f;
        for (int i = 0; i < dataSets.size(); i++) {
            IBarDataSet dataSet = dataSets.get(i);
            // Entry icons are never drawn here, even where the data set turns them on, unlike the
            // library.
            if (!shouldDrawValues(dataSet) || !dataSet.x()) {
                continue;
            }
            applyValueTextStyle(dataSet);
            float textHeight = Utils.b(mValuePaint, "8");
            Transformer trans = a_7.a(dataSet.B());
            int count = (int) Math.ceil(dataSet.G() * mAnimator.b());
            for (int j = 0; j < count; j++) {
                BarEntry e = dataSet.k(j);
                if (e == null) {
                    continue;
                }
                barRect(e, halfWidth, mBarRect);
                trans.a(mBarRect, mAnimator.a());
                float x = mBarRect.centerX();
                if (!mViewPortHandler.h(x)) {
                    break;
                }
                if (!mViewPortHandler.g(x)) {
                    continue;
                }
                boolean above = a_7.isDrawValueAboveBarEnabled();
                float y;
                if (e.getY() >= 0) {
                    y = above ? mBarRect.top - valueOffsetPlus : mBarRect.top + valueOffsetPlus + textHeight;
                } else {
                    y = above ? mBarRect.bottom + valueOffsetPlus + textHeight : mBarRect.bottom - valueOffsetPlus;
                }
                drawValue(c, dataSet.p(), e.getY(), e, i, x, y, dataSet.getValueTextColor(j));
            }
        }
    }

    @Override
    public void drawExtras(Canvas c) {
    }

    @Override
    public void drawHighlighted(Canvas c, Highlight[] indices) {
        BarData barData = a_7.getBarData();
        for (Highlight high : indices) {
            IBarDataSet set = barData.getDataSetByIndex(high.b());
            if (set == null || !set.isHighlightEnabled()) {
                continue;
            }
            BarEntry e = (BarEntry) barData.getEntryForHighlight(high);
            if (!isInBoundsX(e, set)) {
                continue;
            }
            Transformer trans = a_7.a(set.B());
            mBarHighlightPaint.setColor(set.getHighLightColor());
            mBarHighlightPaint.setAlpha(set.getHighLightAlpha());
            a(e.getX(), e.getY(), 0f, barData.getBarWidth() / 2f, trans);
            high.a(a_6.centerX(), a_6.top);
            c.drawRect(a_6, mBarHighlightPaint);
        }
    }

    /** prepareBarHighlight: the highlight rectangle a_6 of the bar at x from y1 to y2, in pixels */
    protected void a(float x, float y1, float y2, float halfWidth, Transformer trans) {
        a_6.set(x - halfWidth, y1, x + halfWidth, y2);
        trans.a(a_6, a_29.a());
    }
}
