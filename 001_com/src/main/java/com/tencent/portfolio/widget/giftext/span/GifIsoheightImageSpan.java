package com.tencent.portfolio.widget.giftext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

/**
 * An image span whose drawable is scaled (aspect kept) to the height of the text it stands in,
 * and drawn on the text's line between its ascent and descent.
 */
public class GifIsoheightImageSpan extends ImageSpan {

    public GifIsoheightImageSpan(Drawable drawable) {
        super(drawable);
    }

    @Override
    public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {
        Drawable drawable = getDrawable();
        Paint.FontMetricsInt textFm = paint.getFontMetricsInt();
        int height = textFm.descent - textFm.ascent;
        int intrinsicHeight = Math.max(1, drawable.getIntrinsicHeight());
        int width = drawable.getIntrinsicWidth() * height / intrinsicHeight;
        drawable.setBounds(0, 0, width, height);
        if (fm != null) {
            fm.ascent = textFm.ascent;
            fm.descent = textFm.descent;
            fm.top = textFm.top;
            fm.bottom = textFm.bottom;
        }
        return width;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom,
                     Paint paint) {
        Drawable drawable = getDrawable();
        canvas.save();
        canvas.translate(x, y + paint.getFontMetricsInt().ascent);
        drawable.draw(canvas);
        canvas.restore();
    }
}
