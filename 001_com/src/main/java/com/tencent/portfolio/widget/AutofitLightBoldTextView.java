/*
 * A text view that auto-fits its text size like its parent and draws glyphs slightly heavier by
 * stroking them as well as filling them. The stroke width comes from the bold_weight attribute, or
 * 1.2 when it is not set.
 */
package com.tencent.portfolio.widget;

import android.content.Context;
import android.content.res.TypedArray;
import android.graphics.Paint;
import android.util.AttributeSet;

import com.tencent.tpwidget.R;

import me.grantland.widget.AutofitTextView;

public class AutofitLightBoldTextView extends AutofitTextView {
    public AutofitLightBoldTextView(Context context) {
        this(context,null);
    }

    public AutofitLightBoldTextView(Context context, AttributeSet attrs) {
        this(context,attrs,0);
    }
    public AutofitLightBoldTextView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        // Used when the view is created from code without attributes.
        float boldWeight = 1.2f;

        if (attrs != null) {
            TypedArray a = context.obtainStyledAttributes(attrs,
                    R.styleable.LightBoldTextView, 0, 0);

            boldWeight = a.getFloat(R.styleable.LightBoldTextView_bold_weight,1.2f);

            a.recycle();
        }

        setBoldWeight(boldWeight);
    }

    private void setBoldWeight(float boldWeight) {
        Paint paint = this.getPaint();
        // FILL_AND_STROKE draws an outline of the given width around each glyph, which thickens
        // the text without switching to a bold typeface.
        paint.setStyle(Paint.Style.FILL_AND_STROKE);
        paint.setStrokeWidth(boldWeight);
    }
}
