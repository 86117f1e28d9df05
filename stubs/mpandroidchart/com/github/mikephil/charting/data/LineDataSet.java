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

    /** setMode */
    public void a(Mode mode) {
        mMode = mode;
    }

    public void setMode(Mode mode) {
        a(mode);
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
    public void d(float width) {
        mLineWidth = Utils.a(Math.max(0.2f, Math.min(10f, width)));
    }

    public void setLineWidth(float width) {
        d(width);
    }

    @Override
    public float c() {
        return mCircleRadius;
    }

    /** setCircleRadius, in dp */
    public void b(float radius) {
        if (radius >= 1f) {
            mCircleRadius = Utils.a(radius);
        }
    }

    public void setCircleRadius(float radius) {
        b(radius);
    }

    @Override
    public float d() {
        return mCircleHoleRadius;
    }

    /** setCircleHoleRadius, in dp */
    public void c(float radius) {
        if (radius >= 0.5f) {
            mCircleHoleRadius = Utils.a(radius);
        }
    }

    public void setCircleHoleRadius(float radius) {
        c(radius);
    }

    @Override
    public boolean g() {
        return mDrawCircles;
    }

    /** setDrawCircles */
    public void d(boolean enabled) {
        mDrawCircles = enabled;
    }

    public void setDrawCircles(boolean enabled) {
        d(enabled);
    }

    @Override
    public boolean N() {
        return mDrawCircleHole;
    }

    /** setDrawCircleHole */
    public void e(boolean enabled) {
        mDrawCircleHole = enabled;
    }

    public void setDrawCircleHole(boolean enabled) {
        e(enabled);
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
    public void i(int color) {
        mCircleHoleColors = new ArrayList<>();
        mCircleHoleColors.add(color);
    }

    /** setCircleHoleColor */
    public void c_6(int color) {
        i(color);
    }

    public void setCircleColorHole(int color) {
        i(color);
    }

    /** setHighLightColor */
    public void e(int color) {
        a_25(color);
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
    public void h(int color) {
        mCircleColors = new ArrayList<>();
        mCircleColors.add(color);
    }

    public void setCircleColor(int color) {
        h(color);
    }

    /** setCircleColors: one per entry */
    public void c(List<Integer> colors) {
        mCircleColors = colors;
    }

    public void setCircleColors(List<Integer> colors) {
        c(colors);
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
    public void a(float lineLength, float spaceLength, float phase) {
        mDashPathEffect = new DashPathEffect(new float[]{lineLength, spaceLength}, phase);
    }

    public void enableDashedLine(float lineLength, float spaceLength, float phase) {
        a(lineLength, spaceLength, phase);
    }

    public void disableDashedLine() {
        mDashPathEffect = null;
    }

    @Override
    public boolean T() {
        return mDrawFilled;
    }

    /** setDrawFilled */
    public void f(boolean filled) {
        mDrawFilled = filled;
    }

    public void setDrawFilled(boolean filled) {
        f(filled);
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

    /** setFillDrawable */
    public void a(Drawable drawable) {
        mFillDrawable = drawable;
    }

    public void setFillDrawable(Drawable drawable) {
        a(drawable);
    }
}
