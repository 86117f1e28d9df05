// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.highlight.Highlight): a selected value, where it is
// in pixels and where its marker is drawn. The one-letter names are the names the app's code calls.
package com.github.mikephil.charting.highlight;

import com.github.mikephil.charting.components.YAxis;

public class Highlight {
    private float mX = Float.NaN;
    private float mY = Float.NaN;
    private float mXPx;
    private float mYPx;
    private int mDataIndex = -1;
    private int mDataSetIndex;
    private YAxis.AxisDependency mAxis;
    private float mDrawX;
    private float mDrawY;

    public Highlight(float x, float y, int dataSetIndex) {
        mX = x;
        mY = y;
        mDataSetIndex = dataSetIndex;
    }

    public Highlight(float x, float y, float xPx, float yPx, int dataSetIndex, YAxis.AxisDependency axis) {
        this(x, y, dataSetIndex);
        mXPx = xPx;
        mYPx = yPx;
        mAxis = axis;
        mDrawX = xPx;
        mDrawY = yPx;
    }

    /** the x value */
    public float a() {
        return mX;
    }

    public float getX() {
        return mX;
    }

    /** the y value */
    public float c() {
        return mY;
    }

    public float getY() {
        return mY;
    }

    /** data set index */
    public int b() {
        return mDataSetIndex;
    }

    public int getDataSetIndex() {
        return mDataSetIndex;
    }

    /** data index: the part of combined data, -1 elsewhere */
    public int a_4() {
        return mDataIndex;
    }

    /** setDataIndex */
    public void a(int dataIndex) {
        mDataIndex = dataIndex;
    }

    /** draw x */
    public float e() {
        return mDrawX;
    }

    /** draw y */
    public float f() {
        return mDrawY;
    }

    public YAxis.AxisDependency getAxis() {
        return mAxis;
    }

    /** setDraw: where the marker is drawn */
    public void a(float x, float y) {
        mDrawX = x;
        mDrawY = y;
    }

    /** x in pixels */
    public float i() {
        return mXPx;
    }

    /** y in pixels */
    public float j() {
        return mYPx;
    }

    /** equalTo */
    public boolean a(Highlight h) {
        return h != null && mDataSetIndex == h.mDataSetIndex && mX == h.mX && mDataIndex == h.mDataIndex;
    }

    @Override
    public String toString() {
        return "Highlight, x: " + mX + ", y: " + mY + ", dataSetIndex: " + mDataSetIndex;
    }
}
