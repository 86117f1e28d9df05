/*
 * Extends ImageSpan so the drawable is centred vertically on its line instead of resting on the
 * baseline. getSize reports the drawable's width and, when asked, sets the line's font metrics
 * around the drawable's middle. draw then shifts the canvas so the drawable sits midway between
 * the line's top and bottom.
 */
package com.tencent.portfolio.common.control;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class VerticalImageSpan extends ImageSpan {
    public VerticalImageSpan(Drawable d) {
        super(d);
    }

    //重写getSize ,把返回值是drawable的宽度。
    //因为Spannable的特性，会根据modefontmetric 改 这个drawable的大小
    @Override
    public int getSize(Paint paint, CharSequence text,
                       int start, int end,
                       Paint.FontMetricsInt fm) {
        Drawable d = getDrawable();
        Rect rect = d.getBounds();
        if (fm != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int fontHeight = fmPaint.bottom - fmPaint.top;
            int drHeight = rect.bottom - rect.top;

            // Example: a drawable 40 high with font height 20 gives top 15 and bottom 25. Ascent
            // is then -25 and descent 15, so the line spans the drawable's full 40.
            int top = drHeight / 2 - fontHeight / 4;
            int bottom = drHeight / 2 + fontHeight / 4;

            fm.ascent = -bottom;
            fm.top = -bottom;
            fm.bottom = top;
            fm.descent = top;
        }
        // The right bound is the width because callers set the bounds to start at 0.
        return rect.right;
    }

    //重写draw
    @Override
    public void draw(Canvas canvas, CharSequence text,
                     int start, int end, float x,
                     int top, int y, int bottom, Paint paint) {
        Drawable b = getDrawable();
        canvas.save();


        int transY = 0;
        // Centres the drawable in the line box: top 0, bottom 50 and drawable height 40 give
        // transY = 5.
        transY = ((bottom - top) - b.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();


    }
}
