// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.Transformer): maps values to pixels of the
// content rectangle and back. The one-letter names are the names the app's code calls.
package com.github.mikephil.charting.utils;

import android.graphics.Matrix;
import android.graphics.Path;
import android.graphics.RectF;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;

public class Transformer {
    protected final Matrix mMatrixValueToPx = new Matrix();
    protected final Matrix mMatrixOffset = new Matrix();
    private final Matrix mValueToPixel = new Matrix();
    private final Matrix mPixelToValue = new Matrix();
    protected ViewPortHandler mViewPortHandler;
    private float[] mValuePoints = new float[1];

    public Transformer(ViewPortHandler viewPortHandler) {
        mViewPortHandler = viewPortHandler;
    }

    /** prepareMatrixValuePx: the value range [xChartMin, +deltaX] x [yChartMin, +deltaY] fills the content */
    public void a(float xChartMin, float deltaX, float deltaY, float yChartMin) {
        float scaleX = deltaX == 0f ? 0f : mViewPortHandler.i() / deltaX;
        float scaleY = deltaY == 0f ? 0f : mViewPortHandler.j() / deltaY;
        if (Float.isInfinite(scaleX)) {
            scaleX = 0f;
        }
        if (Float.isInfinite(scaleY)) {
            scaleY = 0f;
        }
        mMatrixValueToPx.reset();
        mMatrixValueToPx.postTranslate(-xChartMin, -yChartMin);
        mMatrixValueToPx.postScale(scaleX, -scaleY);
        update();
    }

    /** prepareMatrixOffset: values grow upwards from the content bottom, or downwards from its top when inverted */
    public void a(boolean inverted) {
        mMatrixOffset.reset();
        if (!inverted) {
            mMatrixOffset.postTranslate(mViewPortHandler.f(), mViewPortHandler.h());
        } else {
            mMatrixOffset.setTranslate(mViewPortHandler.f(), -mViewPortHandler.e());
            mMatrixOffset.postScale(1.0f, -1.0f);
        }
        update();
    }

    private void update() {
        mValueToPixel.set(mMatrixValueToPx);
        mValueToPixel.postConcat(mMatrixOffset);
        mValueToPixel.invert(mPixelToValue);
    }

    /** pointValuesToPixel: x,y value pairs in place to pixels */
    public void a(float[] pts) {
        mValueToPixel.mapPoints(pts);
    }

    /** rectToPixelPhase: a value rectangle, its y scaled by the phase, to pixels */
    public void a(RectF r, float phaseY) {
        r.top *= phaseY;
        r.bottom *= phaseY;
        mValueToPixel.mapRect(r);
    }

    /** rectValueToPixel */
    public void a(RectF r) {
        mValueToPixel.mapRect(r);
    }

    /** pathValueToPixel */
    public void pathValueToPixel(Path path) {
        path.transform(mValueToPixel);
    }

    /** pixelsToValue: pixel pairs in place to values */
    public void b(float[] pixels) {
        mPixelToValue.mapPoints(pixels);
    }

    /** getValuesByTouchPoint */
    public MPPointF a(float x, float y) {
        float[] pts = new float[]{x, y};
        b(pts);
        return MPPointF.a(pts[0], pts[1]);
    }

    /** getPixelForValues */
    public MPPointF b(float x, float y) {
        float[] pts = new float[]{x, y};
        a(pts);
        return MPPointF.a(pts[0], pts[1]);
    }

    /** generateTransformedValuesLine: pixel pairs of the entries from..to, x and y scaled by the phases */
    public float[] a(ILineDataSet data, float phaseX, float phaseY, int from, int to) {
        int count = (int) ((to - from) * phaseX + 1) * 2;
        if (count < 0) {
            count = 0;
        }
        if (mValuePoints.length != count) {
            mValuePoints = new float[count];
        }
        float[] valuePoints = mValuePoints;
        for (int j = 0; j < count; j += 2) {
            Entry e = data.k(j / 2 + from);
            if (e != null) {
                valuePoints[j] = e.getX();
                valuePoints[j + 1] = e.getY() * phaseY;
            } else {
                valuePoints[j] = 0;
                valuePoints[j + 1] = 0;
            }
        }
        a(valuePoints);
        return valuePoints;
    }
}
