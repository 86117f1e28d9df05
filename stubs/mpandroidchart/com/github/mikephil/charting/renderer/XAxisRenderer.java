// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.XAxisRenderer): draws the x axis.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Paint;

import com.github.mikephil.charting.components.XAxis;
import com.github.mikephil.charting.components.XAxis.XAxisPosition;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.Utils;
import com.github.mikephil.charting.utils.ViewPortHandler;

/**
 * Draws the x axis labels, grid lines and axis line at the axis values mapped to pixels, at the
 * content top, bottom or both.
 */
public class XAxisRenderer extends AxisRenderer {
    protected XAxis mXAxis;

    public XAxisRenderer(ViewPortHandler viewPortHandler, XAxis xAxis, Transformer trans) {
        super(viewPortHandler, trans, xAxis);
        mXAxis = xAxis;
        d.setTextAlign(Paint.Align.CENTER);
        d.setTextSize(Utils.a(10f));
    }

    /** measures the label height into the axis, for the chart's offsets */
    public void computeSize() {
        applyLabelStyle();
        // Only the label height is measured, from "Q"; the library's computeSize also measures the
        // longest label's width and rotated size.
        mXAxis.mLabelHeight = Utils.b(d, "Q");
    }

    protected float[] getTransformedPositions() {
        float[] positions = new float[mXAxis.d * 2];
        for (int i = 0; i < positions.length; i += 2) {
            positions[i] = mXAxis.a_5[i / 2];
        }
        mTrans.a(positions);
        return positions;
    }

    @Override
    public void renderAxisLabels(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawLabelsEnabled()) {
            return;
        }
        applyLabelStyle();
        d.setTextAlign(Paint.Align.CENTER);
        float yOffset = mXAxis.getYOffset();
        float textHeight = Utils.b(d, "Q");
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.e() - yOffset);
        }
        if (position == XAxisPosition.TOP_INSIDE) {
            drawLabels(c, mViewPortHandler.e() + yOffset + textHeight);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTH_SIDED) {
            drawLabels(c, mViewPortHandler.h() + yOffset + textHeight);
        }
        if (position == XAxisPosition.BOTTOM_INSIDE) {
            drawLabels(c, mViewPortHandler.h() - yOffset);
        }
    }

    /** the labels on the baseline y, kept inside the chart's width */
    protected void drawLabels(Canvas c, float y) {
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) {
            float x = positions[i];
            if (!mViewPortHandler.isInBoundsX(x)) {
                continue;
            }
            String label = mXAxis.getFormattedLabel(i / 2);
            float halfWidth = Utils.a(d, label) / 2f;
            // Every label crossing a chart edge is clamped inside; the library shifts only the
            // first and last label, and only with this option on.
            if (mXAxis.isAvoidFirstLastClippingEnabled() || x - halfWidth < 0 || x + halfWidth > mViewPortHandler.l()) {
                x = Math.max(halfWidth, Math.min(mViewPortHandler.l() - halfWidth, x));
            }
            c.drawText(label, x, y, d);
        }
    }

    @Override
    public void renderGridLines(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawGridLinesEnabled()) {
            return;
        }
        applyGridStyle();
        float[] positions = getTransformedPositions();
        for (int i = 0; i < positions.length; i += 2) {
            c.drawLine(positions[i], mViewPortHandler.e(), positions[i], mViewPortHandler.h(), mGridPaint);
        }
    }

    @Override
    public void renderAxisLine(Canvas c) {
        if (!mXAxis.isEnabled() || !mXAxis.isDrawAxisLineEnabled()) {
            return;
        }
        applyAxisLineStyle();
        XAxisPosition position = mXAxis.getPosition();
        if (position == XAxisPosition.TOP || position == XAxisPosition.TOP_INSIDE || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.f(), mViewPortHandler.e(), mViewPortHandler.g(), mViewPortHandler.e(),
                    mAxisLinePaint);
        }
        if (position == XAxisPosition.BOTTOM || position == XAxisPosition.BOTTOM_INSIDE
                || position == XAxisPosition.BOTH_SIDED) {
            c.drawLine(mViewPortHandler.f(), mViewPortHandler.h(), mViewPortHandler.g(), mViewPortHandler.h(),
                    mAxisLinePaint);
        }
    }
}
