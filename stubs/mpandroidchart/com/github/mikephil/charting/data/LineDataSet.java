// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.LineDataSet): the entries of one line, with its
// circles, fill and line style. The one-letter names are the names the app's code calls.
package com.github.mikephil.charting.data;

import android.graphics.Color;
import android.graphics.DashPathEffect;
import android.graphics.drawable.Drawable;

import com.github.mikephil.charting.interfaces.datasets.ILineDataSet;
import com.github.mikephil.charting.utils.Utils;

import java.util.ArrayList;
import java.util.List;

public class LineDataSet extends DataSet<Entry> implements ILineDataSet {

    public enum Mode {
        LINEAR,
        STEPPED,
        CUBIC_BEZIER,
        HORIZONTAL_BEZIER
    }

    private Mode mMode = Mode.LINEAR;
    private List<Integer> mCircleColors = new ArrayList<>();
    private List<Integer> mCircleHoleColors = new ArrayList<>();
    private float mCircleRadius = Utils.a(8f);
    private float mCircleHoleRadius = Utils.a(4f);
    private float mCubicIntensity = 0.2f;
    private float mLineWidth = Utils.a(2.5f);
    private boolean mDrawCircles = true;
    private boolean mDrawCircleHole = true;
    private boolean mDrawFilled;
    private int mFillColor = Color.rgb(140, 234, 255);
    private int mFillAlpha = 85;
    private Drawable mFillDrawable;
    private DashPathEffect mDashPathEffect;

    public LineDataSet(List<Entry> yVals, String label) {
        super(yVals, label);
        mCircleColors.add(Color.rgb(140, 234, 255));
        mCircleHoleColors.add(Color.WHITE);
    }

    public Mode getMode() {
        return mMode;
    }

    public void setMode(Mode mode) {
        mMode = mode;
    }

    @Override
    public float getCubicIntensity() {
        return mCubicIntensity;
    }

    public void setCubicIntensity(float intensity) {
        mCubicIntensity = Math.max(0.05f, Math.min(1f, intensity));
    }

    @Override
    public float getLineWidth() {
        return mLineWidth;
    }

    /** setLineWidth, in dp (0.2 to 10) */
    public void setLineWidth(float width) {
        mLineWidth = Utils.a(Math.max(0.2f, Math.min(10f, width)));
    }

    @Override
    public float c() {
        return mCircleRadius;
    }

    /** setCircleRadius, in dp */
    public void setCircleRadius(float radius) {
        // A radius below 1 is ignored silently in this stub, while the library also logs an error;
        // in both the old radius stays.
        if (radius >= 1f) {
            mCircleRadius = Utils.a(radius);
        }
    }

    @Override
    public float d() {
        return mCircleHoleRadius;
    }

    /** setCircleHoleRadius, in dp */
    public void setCircleHoleRadius(float radius) {
        // A hole radius below 0.5 is likewise dropped without a log here, where the library logs
        // an error.
        if (radius >= 0.5f) {
            mCircleHoleRadius = Utils.a(radius);
        }
    }

    @Override
    public boolean g() {
        return mDrawCircles;
    }

    public void setDrawCircles(boolean enabled) {
        mDrawCircles = enabled;
    }

    @Override
    public boolean N() {
        return mDrawCircleHole;
    }

    public void setDrawCircleHole(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    @Override
    public int M() {
        return mCircleHoleColors.get(0);
    }

    /** the hole colour of the circle at the index */
    public int getCircleHoleColor(int index) {
        return mCircleHoleColors.get(index % mCircleHoleColors.size());
    }

    /** setCircleHoleColor */
    public void setCircleColorHole(int color) {
        mCircleHoleColors = new ArrayList<>();
        mCircleHoleColors.add(color);
    }

    /** setCircleHoleColors: one per entry */
    public void d(List<Integer> colors) {
        mCircleHoleColors = colors;
    }

    @Override
    public int D() {
        return mCircleColors.size();
    }

    @Override
    public int g(int index) {
        return mCircleColors.get(index % mCircleColors.size());
    }

    /** setCircleColor: one colour for every circle */
    public void setCircleColor(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    /** setCircleColors: one per entry */
    public void setCircleColors(List<Integer> colors) {
        mCircleColors = colors;
    }

    @Override
    public boolean C() {
        return mMode == Mode.STEPPED;
    }

    @Override
    public boolean e() {
        return mDashPathEffect != null;
    }

    @Override
    public DashPathEffect getDashPathEffect() {
        return mDashPathEffect;
    }

    /** enableDashedLine: segments of lineLength with gaps of spaceLength (pixels), starting at phase */
    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void disableDashedLine() {
        mDashPathEffect = null;
    }

    @Override
    public boolean T() {
        return mDrawFilled;
    }

    public void setDrawFilled(boolean filled) {
        mDrawFilled = filled;
    }

    @Override
    public int getFillColor() {
        return mFillColor;
    }

    public void setFillColor(int color) {
        mFillColor = color;
        mFillDrawable = null;
    }

    @Override
    public int getFillAlpha() {
        return mFillAlpha;
    }

    public void setFillAlpha(int alpha) {
        mFillAlpha = alpha;
    }

    @Override
    public Drawable getFillDrawable() {
        return mFillDrawable;
    }

    public void setFillDrawable(Drawable drawable) {
        mFillDrawable = drawable;
    }

}
