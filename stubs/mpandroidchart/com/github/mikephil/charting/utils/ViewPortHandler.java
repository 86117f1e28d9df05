// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.ViewPortHandler): the chart's size and the
// content rectangle the data is drawn into.
package com.github.mikephil.charting.utils;

import android.graphics.RectF;

public class ViewPortHandler {
    protected final RectF mContentRect = new RectF();
    protected float mChartWidth;
    protected float mChartHeight;

    /** setChartDimens: keeps the offsets already set, on the new size */
    public void a(float width, float height) {
        float left = f();
        float top = e();
        float right = mChartWidth - g();
        float bottom = mChartHeight - h();
        mChartWidth = width;
        mChartHeight = height;
        a(left, top, right, bottom);
    }

    /** restrainViewPort: the content rectangle lies these offsets inside the chart */
    public void a(float offsetLeft, float offsetTop, float offsetRight, float offsetBottom) {
        mContentRect.set(offsetLeft, offsetTop, mChartWidth - offsetRight, mChartHeight - offsetBottom);
    }

    public boolean b() {
        return mChartWidth > 0 && mChartHeight > 0;
    }

    public RectF k() {
        return mContentRect;
    }

    /** content top */
    public float e() {
        return mContentRect.top;
    }

    /** content left */
    public float f() {
        return mContentRect.left;
    }

    /** content right */
    public float g() {
        return mContentRect.right;
    }

    /** content bottom */
    public float h() {
        return mContentRect.bottom;
    }

    /** content width */
    public float i() {
        return mContentRect.width();
    }

    /** content height */
    public float j() {
        return mContentRect.height();
    }

    public float l() {
        return mChartWidth;
    }

    public float m() {
        return mChartHeight;
    }

    /** the content centre */
    public MPPointF c() {
        return MPPointF.a(mContentRect.centerX(), mContentRect.centerY());
    }

    /** isInBoundsY */
    public boolean f(float y) {
        return y >= mContentRect.top && y <= mContentRect.bottom;
    }

    /** isInBoundsLeft */
    public boolean g(float x) {
        return mContentRect.left <= x + 1;
    }

    /** isInBoundsRight */
    public boolean h(float x) {
        float rounded = (float) ((int) (x * 100.f)) / 100.f;
        return mContentRect.right >= rounded - 1;
    }

    /** isInBoundsTop */
    public boolean i(float y) {
        return mContentRect.top <= y;
    }

    /** isInBoundsBottom */
    public boolean j(float y) {
        float rounded = (float) ((int) (y * 100.f)) / 100.f;
        return mContentRect.bottom >= rounded;
    }

    public boolean isInBoundsX(float x) {
        return g(x) && h(x);
    }

    /** isInBounds */
    public boolean a_8(float x, float y) {
        return isInBoundsX(x) && f(y);
    }

}
