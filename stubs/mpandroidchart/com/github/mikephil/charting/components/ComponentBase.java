// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.components.ComponentBase): what every chart part
// (axis, legend, description) shares: on/off, offsets, text style. The one-letter names are the names the app's code
// calls.
package com.github.mikephil.charting.components;

import android.graphics.Color;
import android.graphics.Typeface;

import com.github.mikephil.charting.utils.Utils;

public abstract class ComponentBase {
    protected boolean mEnabled = true;
    protected float mXOffset = Utils.a(5f);
    protected float mYOffset = Utils.a(5f);
    protected Typeface mTypeface;
    protected float mTextSize = Utils.a(10f);
    protected int mTextColor = Color.BLACK;

    public void setEnabled(boolean enabled) {
        mEnabled = enabled;
    }

    public boolean isEnabled() {
        return mEnabled;
    }

    public void setTextColor(int color) {
        mTextColor = color;
    }

    public int getTextColor() {
        return mTextColor;
    }

    /** setXOffset, in dp */
    public void g(float offset) {
        mXOffset = Utils.a(offset);
    }

    public float getXOffset() {
        return mXOffset;
    }

    /** setYOffset, in dp */
    public void h(float offset) {
        mYOffset = Utils.a(offset);
    }

    public float getYOffset() {
        return mYOffset;
    }

    /** setTextSize, in dp (6 to 24) */
    public void setTextSize(float size) {
        mTextSize = Utils.a(Math.max(6f, Math.min(24f, size)));
    }

    public float getTextSize() {
        return mTextSize;
    }

    public void setTypeface(Typeface typeface) {
        mTypeface = typeface;
    }

    public Typeface getTypeface() {
        return mTypeface;
    }
}
