/*
 * An ImageSpan that takes a fixed width and draws its drawable centered in that box. It is
 * centered both across the width and within the line's top and bottom. getSize reserves line
 * height with the same metrics as SocialFaceKeySpan but reports fixedWidth instead of the drawable
 * width.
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
public class SocialHCenterImageSpan extends ImageSpan {
	/**
	 * The horizontal space reserved for the span; drawables narrower than this get equal margins
	 * on both sides.
	 */
	public int fixedWidth;
	
    public SocialHCenterImageSpan(Drawable d, int width) {
        super(d);
        this.fixedWidth = width;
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

            // A drawable 60 high next to a font 40 high gives ascent -40 and descent 20.
            fm.ascent = -(halfDrHeight + gap);
            fm.descent = bottom;
            fm.top = fm.ascent;
            fm.bottom = bottom;
        }
        return fixedWidth;
    }

    @Override
    public void draw(Canvas canvas, CharSequence text, int start, int end, float x, int top, int y, int bottom, Paint paint) {
        Drawable d = getDrawable();
        canvas.save();

        // Vertical centering within the line: with top 0, bottom 60 and a drawable bottom of 40,
        // transY is 10.
        int transY = ((bottom-top)-d.getBounds().bottom)/2+top;
        // Horizontal centering: a fixedWidth of 50 and a drawable right edge of 30 move the
        // drawing 10 px right of x.
        canvas.translate(x + (fixedWidth-d.getBounds().right)/2, transY);
        d.draw(canvas);
        canvas.restore();
    }
 }
