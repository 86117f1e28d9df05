/*
 * An ImageSpan that lines up a drawable with the middle of the text around it. getSize widens the
 * line's font metrics so that the line reserves height for the drawable around the text center.
 * draw then sets the paint to the stored text size and centers the drawable on the middle between
 * ascent and descent.
 */
package com.tencent.portfolio.social.common;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Paint.FontMetricsInt;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 表情替换负责人
 */
public class SocialFaceKeySpan extends ImageSpan {
    /**
     * The size given to the paint before its metrics are read in draw; that call changes the paint
     * passed in.
     */
    private float textSize;
    
    public SocialFaceKeySpan(Drawable d, float dp) {
        super(d);
        textSize = dp;
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();

        if (fm != null) {
            Paint paintfm = paint;
            FontMetricsInt fmPaint = paintfm.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            int halfDrHeight = drHeight / 2;
            int gap = fontHeight / 4;
            int bottom = halfDrHeight - gap;

            // With a drawable 60 high and a font 40 high: half is 30 and gap is 10, so ascent
            // becomes -40 and descent 20, a total of 60.
            fm.ascent = -(halfDrHeight + gap);
            fm.descent = bottom;
            fm.top = fm.ascent;
            fm.bottom = bottom;
        }
        return d.getBounds().width();
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        paint.setTextSize(textSize);
        FontMetricsInt fmPaint = paint.getFontMetricsInt();
        // Takes the middle between baseline+descent and baseline+ascent, then lifts by half the
        // drawable. With y 100, ascent -30, descent 8 and a drawable bottom of 40: (108 + 70) / 2
        // - 20 = 69.
        int transY = (y + fmPaint.descent + y + fmPaint.ascent) / 2 - d.getBounds().bottom/ 2;
        canvas.save();
        canvas.translate(x, transY);
        d.draw(canvas);
        canvas.restore();
    }

}
