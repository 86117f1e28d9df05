// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.interfaces.datasets.IDataSet): what renderers read
// from a data set. The one-letter names are the names the app's code calls. Two getters take a wider parameter
// (d(double), f(long)) because the data set classes use d(float) and f(int) as setters; a call through this interface
// with a float or an int reaches the getter.
package com.github.mikephil.charting.interfaces.datasets;

import android.graphics.Typeface;

import com.github.mikephil.charting.components.YAxis;
import com.github.mikephil.charting.data.Entry;
import com.github.mikephil.charting.formatter.IValueFormatter;
import com.github.mikephil.charting.utils.MPPointF;

import java.util.List;

public interface IDataSet<T extends Entry> {
    /** entry count */
    int G();

    /** axis dependency */
    YAxis.AxisDependency B();

    /** entry at the index, or null */
    T k(int index);

    /** entries whose x equals the value */
    List<T> d(double xValue);

    /** index of the entry nearest to x */
    int getEntryIndex(float xValue);

    /** whether values are drawn */
    boolean x();

    /** value formatter */
    IValueFormatter p();

    /** value text colour for the entry index */
    int f(long index);

    int getValueTextColor(int index);

    List<T> getEntriesForXValue(float xValue);

    /** whether entry icons are drawn */
    boolean y();

    /** icon offset in dp */
    MPPointF z();

    /** visible */
    boolean A();

    /** colours */
    List<Integer> i();

    /** colour for the entry index */
    int b(int index);

    /** the first colour */
    int j();

    int getColor(int index);

    float getHighlightLineWidth();

    String getLabel();

    boolean isHighlightEnabled();

    float getValueTextSize();

    Typeface getValueTypeface();

    int getHighLightColor();

    float getXMin();

    float getXMax();

    float getYMin();

    float getYMax();

    /** min and max y of the entries with x in [fromX, toX] */
    float[] getYRange(float fromX, float toX);

    void calcMinMax();
}
