// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.data.CandleDataSet): the entries of one candle
// series, with its rising/falling colours and styles. The one-letter names are the names the app's code calls.
package com.github.mikephil.charting.data;

import android.graphics.Paint;

import com.github.mikephil.charting.utils.Utils;

import java.util.List;

public class CandleDataSet extends DataSet<CandleEntry> {
    private float mShadowWidth = Utils.a(3f);
    private float mBarSpace = 0.1f;
    private boolean mShowCandleBar = true;
    private boolean mShadowColorSameAsCandle;
    private int mIncreasingColor = -1;
    private int mDecreasingColor = -1;
    private int mNeutralColor = -1;
    private int mShadowColor = -1;
    private Paint.Style mIncreasingPaintStyle = Paint.Style.STROKE;
    private Paint.Style mDecreasingPaintStyle = Paint.Style.FILL;

    public CandleDataSet(List<CandleEntry> yVals, String label) {
        super(yVals, label);
    }

    @Override
    protected float entryLow(CandleEntry e) {
        return e.getLow();
    }

    @Override
    protected float entryHigh(CandleEntry e) {
        return e.getHigh();
    }

    public float getShadowWidth() {
        return mShadowWidth;
    }

    /** setShadowWidth, in dp */
    public void c(float width) {
        mShadowWidth = Utils.a(width);
    }

    public float getBarSpace() {
        return mBarSpace;
    }

    /** setBarSpace: the gap on each side of a body, in x units (0 to 0.45) */
    public void b(float space) {
        mBarSpace = Math.max(0f, Math.min(0.45f, space));
    }

    public boolean getShowCandleBar() {
        return mShowCandleBar;
    }

    /** setShowCandleBar: false draws the shadow lines only */
    public void d(boolean show) {
        mShowCandleBar = show;
    }

    public boolean getShadowColorSameAsCandle() {
        return mShadowColorSameAsCandle;
    }

    /** setShadowColorSameAsCandle */
    public void e(boolean same) {
        mShadowColorSameAsCandle = same;
    }

    /** colour of a rising candle, -1 for the set's colour */
    public int getIncreasingColor() {
        return mIncreasingColor;
    }

    /** setIncreasingColor */
    public void d(int color) {
        mIncreasingColor = color;
    }

    public int getDecreasingColor() {
        return mDecreasingColor;
    }

    /** setDecreasingColor */
    public void e(int color) {
        mDecreasingColor = color;
    }

    public int getNeutralColor() {
        return mNeutralColor;
    }

    /** setNeutralColor */
    public void c(int color) {
        mNeutralColor = color;
    }

    public int getShadowColor() {
        return mShadowColor;
    }

    /** setShadowColor */
    public void f(int color) {
        mShadowColor = color;
    }

    public Paint.Style getIncreasingPaintStyle() {
        return mIncreasingPaintStyle;
    }

    /** setIncreasingPaintStyle */
    public void a(Paint.Style style) {
        mIncreasingPaintStyle = style;
    }

    public Paint.Style getDecreasingPaintStyle() {
        return mDecreasingPaintStyle;
    }

    /** setDecreasingPaintStyle */
    public void b(Paint.Style style) {
        mDecreasingPaintStyle = style;
    }
}
