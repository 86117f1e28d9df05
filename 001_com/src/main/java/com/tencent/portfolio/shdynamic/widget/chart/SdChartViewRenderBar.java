/*
 * Draws each bar of a set with a positive corner radius as a rounded rectangle, reusing one rect
 * for every bar. Sets with no radius go to the library's own drawing, and so does any set that is
 * not a SdBarDataSet.
 */
package com.tencent.portfolio.shdynamic.widget.chart;

import android.graphics.Canvas;
import android.graphics.RectF;

import com.github.mikephil.charting.animation.ChartAnimator;
import com.github.mikephil.charting.data.BarEntry;
import com.github.mikephil.charting.interfaces.dataprovider.BarDataProvider;
import com.github.mikephil.charting.interfaces.datasets.IBarDataSet;
import com.github.mikephil.charting.renderer.BarChartRenderer;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Bar renderer of SdChartView: the bars of a SdBarDataSet with a corner radius (dp) are drawn
 * with rounded corners; all other bars are drawn as the chart library draws them.
 */
public class SdChartViewRenderBar extends BarChartRenderer {

    /**
     * Reused for every bar of every draw, so drawing allocates no rect per bar.
     */
    private final RectF barRect = new RectF();

    public SdChartViewRenderBar(BarDataProvider chart, ChartAnimator animator, ViewPortHandler viewPortHandler) {
        super(chart, animator, viewPortHandler);
    }

    @Override
    protected void drawDataSet(Canvas c, IBarDataSet dataSet, int index) {
        float radius = dataSet instanceof SdBarDataSet ? ((SdBarDataSet) dataSet).getBarCornerRadius() : 0f;
        // A set that is not a SdBarDataSet counts as radius 0, so it lands here together with zero
        // or negative radii and gets the library's square bars.
        if (radius <= 0f) {
            super.drawDataSet(c, dataSet, index);
            return;
        }
        float radiusPx = Utils.a(radius);
        Transformer trans = a_7.a(dataSet.B());
        float halfWidth = a_7.getBarData().getBarWidth() / 2f;
        float phaseY = mAnimator.a();
        int count = (int) Math.ceil(dataSet.G() * mAnimator.b());
        for (int j = 0; j < count; j++) {
            BarEntry e = dataSet.k(j);
            if (e == null) {
                continue;
            }
            float y = e.getY();
            // The rect runs from zero to the value on whichever side the value lies: y = 3 gives
            // top 3 and bottom 0, y = -2 gives top 0 and bottom -2, so negative bars hang below
            // zero.
            barRect.set(e.getX() - halfWidth, y >= 0 ? y : 0, e.getX() + halfWidth, y <= 0 ? y : 0);
            trans.a(barRect, phaseY);
            // A bar failing the check on its right edge is skipped and the next one is tried; the
            // first bar failing the check on its left edge ends the loop for the rest of the set.
            if (!mViewPortHandler.g(barRect.right)) {
                continue;
            }
            if (!mViewPortHandler.h(barRect.left)) {
                break;
            }
            // The colour is picked by the entry's index.
            mRenderPaint.setColor(dataSet.getColor(j));
            c.drawRoundRect(barRect, radiusPx, radiusPx, mRenderPaint);
        }
    }
}
