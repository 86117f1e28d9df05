// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.renderer.AxisRenderer): draws an axis' labels, grid
// lines and axis line. The app's axis renderers read the label paint as d.
package com.github.mikephil.charting.renderer;

import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;

import com.github.mikephil.charting.components.AxisBase;
import com.github.mikephil.charting.utils.Transformer;
import com.github.mikephil.charting.utils.ViewPortHandler;

public abstract class AxisRenderer extends Renderer {
    protected AxisBase mAxis;
    protected Transformer mTrans;
    protected Paint mGridPaint;
    /** the label paint */
    protected Paint d;
    protected Paint mAxisLinePaint;

    public AxisRenderer(ViewPortHandler viewPortHandler, Transformer trans, AxisBase axis) {
        super(viewPortHandler);
        mTrans = trans;
        mAxis = axis;
        d = new Paint(Paint.ANTI_ALIAS_FLAG);
        mGridPaint = new Paint();
        // The library's constructor also sets this grid paint's alpha to 90; here it stays opaque.
        mGridPaint.setColor(Color.GRAY);
        mGridPaint.setStrokeWidth(1f);
        mGridPaint.setStyle(Paint.Style.STROKE);
        mAxisLinePaint = new Paint();
        mAxisLinePaint.setColor(Color.BLACK);
        mAxisLinePaint.setStrokeWidth(1f);
        mAxisLinePaint.setStyle(Paint.Style.STROKE);
    }

    public Paint getPaintAxisLabels() {
        return d;
    }

    public Transformer getTransformer() {
        return mTrans;
    }

    /** computeAxis: the label values of the axis for its current range */
    public void computeAxis() {
        // The library's computeAxis takes min, max and an inverted flag and computes the labels
        // from the visible range; this one takes no range.
        mAxis.computeAxisValues();
    }

    protected void applyGridStyle() {
        mGridPaint.setColor(mAxis.getGridColor());
        mGridPaint.setStrokeWidth(mAxis.getGridLineWidth());
        mGridPaint.setPathEffect(mAxis.getGridDashPathEffect());
    }

    protected void applyAxisLineStyle() {
        mAxisLinePaint.setColor(mAxis.getAxisLineColor());
        mAxisLinePaint.setStrokeWidth(mAxis.getAxisLineWidth());
    }

    protected void applyLabelStyle() {
        d.setTypeface(mAxis.getTypeface());
        d.setTextSize(mAxis.getTextSize());
        d.setColor(mAxis.getTextColor());
    }

    public abstract void renderAxisLabels(Canvas c);

    public abstract void renderGridLines(Canvas c);

    public abstract void renderAxisLine(Canvas c);
}
