// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.MPPointF): a mutable 2D point.
package com.github.mikephil.charting.utils;

public class MPPointF {
    /** x */
    public float a;
    /** y */
    public float b;
    /** x, as one caller writes it when it fills a new point; set together with a by the constructors */
    public float a_5;

    public MPPointF() {
    }

    public MPPointF(float x, float y) {
        a = x;
        a_5 = x;
        b = y;
    }

    /** the x of the point: a, or a_5 where only that was written */
    public float getX() {
        return a != 0f ? a : a_5;
    }

    public static MPPointF a(float x, float y) {
        return new MPPointF(x, y);
    }

    /** a copy of the given point */
    public static MPPointF a(MPPointF copy) {
        return new MPPointF(copy.a, copy.b);
    }

    /** gives the instance back; instances are not pooled here */
    public static void b(MPPointF instance) {
    }
}
