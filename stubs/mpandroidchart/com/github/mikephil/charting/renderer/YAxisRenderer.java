// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.YAxisRenderer): draws a y axis. The app's
// y-axis renderers read the labels through g (count d, text d(i), whether the bottom and top label are drawn: I(), H())
// and the label paint as d, and draw the labels through a(...).
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

public class YAxisRenderer extends AxisRenderer {
    protected YAxis mYAxis;
    /** the axis' labels */
    protected final Labels g;
    private final Paint mZeroLinePaint;

    public YAxisRenderer(ViewPortHandler viewPortHandler, YAxis yAxis, Transformer trans) {
        super(viewPortHandler, trans, yAxis);
        mYAxis = yAxis;
        g = new Labels(yAxis);
        d.setTextSize(Utils.a(10f));
        mZeroLinePaint = new Paint(Paint.ANTI_ALIAS_FLAG);
        mZeroLinePaint.setStyle(Paint.Style.STROKE);
    }

    /** the label positions in pixels: x,y pairs */
    protected float[] getTransformedPositions() {
        float[] positions = new float[mYAxis.d * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i + 1] = mYAxis.a_5[i / 2];
        }
        mTrans.a(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawLabelsEnabled()) {
            return;
        }
        g.d = mYAxis.d;
        float[] positions = getTransformedPositions();
        applyLabelStyle();
        float xOffset = mYAxis.getXOffset();
        float yOffset = Utils.b(d, "A") / 2.5f + mYAxis.getYOffset();
        boolean outside = mYAxis.getLabelPosition() == YAxis.YAxisLabelPosition.OUTSIDE_CHART;
        float xPos;
        if (mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT) {
            d.setTextAlign(outside ? Paint.Align.RIGHT : Paint.Align.LEFT);
            xPos = outside ? mViewPortHandler.f() - xOffset : mViewPortHandler.f() + xOffset;
        } else {
            d.setTextAlign(outside ? Paint.Align.LEFT : Paint.Align.RIGHT);
            xPos = outside ? mViewPortHandler.g() + xOffset : mViewPortHandler.g() - xOffset;
        }
        a(c, xPos, positions, yOffset);
    }

    /** drawYLabels: the labels at the fixed x, each at its y plus the offset */
    protected void a(Canvas c, float fixedPosition, float[] positions, float offset) {
        int from = g.I() ? 0 : 1;
        int to = g.H() ? g.d : g.d - 1;
        for (int i = from; i < to; i++) {
            c.drawText(g.d(i), fixedPosition, positions[i * 2 + 1] + offset, d);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mYAxis.isEnabled() || !mYAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        float x = mYAxis.getAxisDependency() == YAxis.AxisDependency.LEFT ? mViewPortHandler.f() : mViewPortHandler.g();
        c.drawLine(x, mViewPortHandler.e(), x, mViewPortHandler.h(), mAxisLinePaint);
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mYAxis.isEnabled()) {
            return;
        }
        if (mYAxis.isDrawGridLinesEnabled()) {
            applyGridStyle();
            float[] positions = getTransformedPositions();
            for (int i = 0; i < positions.length; i += 2) {
                c.drawLine(mViewPortHandler.f(), positions[i + 1], mViewPortHandler.g(), positions[i + 1], mGridPaint);
            }
        }
        if (mYAxis.isDrawZeroLineEnabled()) {
            float[] zero = new float[]{0f, 0f};
            mTrans.a(zero);
            mZeroLinePaint.setColor(mYAxis.getZeroLineColor());
            mZeroLinePaint.setStrokeWidth(mYAxis.getZeroLineWidth());
            c.drawLine(mViewPortHandler.f(), zero[1], mViewPortHandler.g(), zero[1], mZeroLinePaint);
        }
    }

    /** the labels of an axis as the label drawing reads them */
    public static class Labels {
        private final YAxis axis;
        /** the number of labels */
        public int d;

        Labels(YAxis axis) {
            this.axis = axis;
        }

        /** the text of the label at the index */
        public String d(int index) {
            return axis.getFormattedLabel(index);
        }

        /** whether the bottom label is drawn */
        public boolean I() {
            return axis.I();
        }

        /** whether the top label is drawn */
        public boolean H() {
            return axis.H();
        }
    }
}
