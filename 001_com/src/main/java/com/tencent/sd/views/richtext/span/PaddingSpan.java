/*
 * Replaces a span of text with the same text drawn with extra left and right padding. The padding
 * is in density-independent units scaled by the paint's density.
 */
package com.tencent.sd.views.richtext.span;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.text.TextPaint;
import android.text.style.ReplacementSpan;

public class PaddingSpan extends ReplacementSpan {

  private int mPaddingLeft = 0;
  private int mPaddingRight = 0;
  private Rect mRect = new Rect();

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end, Paint.FontMetricsInt fm) {

    paint.getTextBounds(text.subSequence(0, text.length()).toString(), start, end, mRect);

    // Measured text width plus scaled padding: width 50, padding 4+4 and density 2 give 50+16=66.
    // The paint must be a TextPaint for the cast.
    return mRect.width() + Math.round((mPaddingLeft + mPaddingRight) * ((TextPaint) paint).density);
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
      int top, int y, int bottom, Paint paint) {
    paint.setAntiAlias(true);

    // Only the left padding shifts the text; the right padding is just reserved space in getSize.
    int newX = Math.round(x + mPaddingLeft * ((TextPaint) paint).density);

    canvas.drawText(text.subSequence(start, end).toString(), newX, y, paint);
  }
}
