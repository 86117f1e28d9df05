// Stand-in for the Hippy UI framework's HippyStyleSpan: sets bold/italic and the font family of a text
// run (-1 or null leaves that part of the paint's typeface as it is).
package com.tencent.mtt.hippy.dom.node;

import android.graphics.Typeface;
import android.text.TextPaint;
import android.text.style.MetricAffectingSpan;

public class HippyStyleSpan extends MetricAffectingSpan {
    private final int mStyle;
    private final int mWeight;
    private final String mFontFamily;

    public HippyStyleSpan(int fontStyle, int fontWeight, String fontFamily) {
        mStyle = fontStyle;
        mWeight = fontWeight;
        mFontFamily = fontFamily;
    }

    @Override
    public void updateDrawState(TextPaint ds) {
        apply(ds);
    }

    @Override
    public void updateMeasureState(TextPaint paint) {
        apply(paint);
    }

    private void apply(TextPaint paint) {
        Typeface old = paint.getTypeface();
        int want = old == null ? Typeface.NORMAL : old.getStyle();
        if (mWeight == Typeface.BOLD) {
            want |= Typeface.BOLD;
        } else if (mWeight == Typeface.NORMAL) {
            want &= ~Typeface.BOLD;
        }
        if (mStyle == Typeface.ITALIC) {
            want |= Typeface.ITALIC;
        } else if (mStyle == Typeface.NORMAL) {
            want &= ~Typeface.ITALIC;
        }
        Typeface typeface = mFontFamily != null ? TypeFaceUtil.getTypeface(mFontFamily, want) : Typeface.create(old, want);
        paint.setTypeface(typeface);
    }
}
