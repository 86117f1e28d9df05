/*
 * Draws an ImageSpan's drawable centred vertically in its line instead of on the baseline. getSize
 * reshapes the line's font metrics around the drawable's height and returns its width. draw
 * translates the canvas so the drawable sits midway between the line's top and bottom.
 */
package com.tencent.portfolio.widget;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * 此类的作用是实现ImageSpan内容竖直居中
 */
public class VerticalCenterImageSpan extends ImageSpan{
    public VerticalCenterImageSpan(Drawable drawable, int verticalAlignment) {
        super(drawable, verticalAlignment);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fontMetricsInt) {
        Drawable drawable = getDrawable();
        Rect rect = drawable.getBounds();

        // Ascent and descent together span the drawable height, shifted by a quarter of the text
        // height. Example: drawable 40, text 20: top 15, bottom 25, so ascent -25 and descent 15.
        if (fontMetricsInt != null) {
            Paint.FontMetricsInt fmPaint = paint.getFontMetricsInt();
            int textHeight = (fmPaint.bottom - fmPaint.top);
            int drawHeight = rect.bottom - rect.top;
            int top = drawHeight / 2 - textHeight / 4;
            int bottom = drawHeight / 2 + textHeight / 4;

            fontMetricsInt.ascent = -bottom;
            fontMetricsInt.top = -bottom;
            fontMetricsInt.bottom = top;
            fontMetricsInt.descent = top;
        }
        // The right edge of the bounds equals the width when the bounds start at 0, as the header
        // sets them.
        return rect.right;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        // Example: line top 0, bottom 40, drawable bottom 30 gives an offset of 5; the vertical
        // alignment passed to the constructor plays no part here.
        int transY = (bottom - top - drawable.getBounds().bottom) / 2 + top;
        canvas.translate(x, transY);
        drawable.draw(canvas);
        canvas.restore();
    }
}
