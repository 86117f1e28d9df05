/*
 * Reads bold_weight from XML and falls back to 1.2 when the attribute is absent or the view is
 * created without attributes. setBoldWeight then applies it as the stroke width of the view's
 * paint in FILL_AND_STROKE style, so each glyph is filled and then outlined. This thickens the
 * glyphs slightly.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import androidx.appcompat.widget.AppCompatTextView;

import com.tencent.tpwidget.R;

/**
 * A TextView between regular and bold: the glyphs are stroked with the bold_weight width (1.2 by
 * default) instead of using a bold typeface.
 */
public class LightBoldTextView extends AppCompatTextView {
    public LightBoldTextView(Context context) {
        this(context, null);
    }

    public LightBoldTextView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public LightBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        float boldWeight = 1.2f;
        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs, R.styleable.LightBoldTextView, 0, 0);
            boldWeight = a.getFloat(R.styleable.LightBoldTextView_bold_weight, 1.2f);
            a.recycle();
        }
        setBoldWeight(boldWeight);
    }

    public void setBoldWeight(float boldWeight) {
        Paint paint = getPaint();
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        // The stroke width is in pixels, not dp, so the same weight looks thinner on denser
        // screens.
        paint.setStrokeWidth(boldWeight);
        invalidate();
    }
}
