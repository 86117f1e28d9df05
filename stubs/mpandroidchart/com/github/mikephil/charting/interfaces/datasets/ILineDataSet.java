// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.datasets.ILineDataSet): the line data set
// as renderers read it.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.data.LineDataSet;

public interface ILineDataSet extends IDataSet<Entry> {
    /** circle radius in px */
    float c();

    /** circle hole radius in px */
    float d();

    /** whether circles are drawn */
    boolean g();

    /** whether circle holes are drawn */
    boolean N();

    /** circle hole colour */
    int M();

    /** number of circle colours */
    int D();

    /** circle colour for the index */
    int g(int index);

    /** whether the line is stepped */
    boolean C();

    /** whether the line is dashed */
    boolean e();

    /** whether the area below the line is filled */
    boolean T();

    LineDataSet.Mode getMode();

    float getCubicIntensity();

    float getLineWidth();

    int getFillColor();

    int getFillAlpha();

    Drawable getFillDrawable();

    DashPathEffect getDashPathEffect();
}
