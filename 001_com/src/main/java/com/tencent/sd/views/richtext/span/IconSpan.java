/*
 * Draws a drawable vertically centred on the text line and reports its width and line metrics to
 * the layout. getSize sets the line metrics from the drawable and font heights. draw moves the
 * canvas so the drawable's middle sits halfway between the ascent and descent lines.
 */
package com.tencent.sd.views.richtext.span;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.text.style.ImageSpan;

public class IconSpan extends ImageSpan {

  private int mPaddingLeft = 0;
  private int mPaddingRight = 0;

  public IconSpan(Drawable b) {
    super(b);
  }

  public IconSpan(Drawable b, int verticalAlignment) {
    super(b, verticalAlignment);
  }

  public IconSpan(Context context, int resourceId) {
    super(context, resourceId);
  }

  public void setPadding(int padding_left, int padding_right) {
    mPaddingLeft = padding_left;
    mPaddingRight = padding_right;
  }

  @Override
  public void draw(Canvas canvas, CharSequence text, int start, int end, float x,
      int top, int y, int bottom, Paint paint) {

    Drawable b = getDrawable();

    Paint.FontMetricsInt fm = paint.getFontMetricsInt();
    // Midpoint of the ascent and descent lines, minus half the drawable height. For example y=100,
    // ascent=-40, descent=10 and bounds bottom 20 give 170/2-10=75, so the image spans 75..95
    // around 85.
    int transY = (y + fm.descent + y + fm.ascent) / 2 - b.getBounds().bottom / 2;

    canvas.save();
    canvas.translate(x, transY);
    b.draw(canvas);
    canvas.restore();
  }

  @Override
  public int getSize(Paint paint, CharSequence text, int start, int end,
      Paint.FontMetricsInt fm) {
    Drawable d = getDrawable();
    Rect rect = d.getBounds();

    if (fm != null) {
      Paint.FontMetricsInt fontMetricsInt = paint.getFontMetricsInt();
      int fontHeight = fontMetricsInt.bottom - fontMetricsInt.top;
      int drHeight = rect.bottom - rect.top;

      int centerY = drHeight / 2;
      int top = centerY - fontHeight / 4;
      int bottom = centerY + fontHeight / 4;

      // Metrics span half the font height around the drawable centre. For example drHeight 40 and
      // fontHeight 48 give ascent -32 and descent 8.
      fm.ascent = -bottom;
      fm.top = -bottom;
      fm.bottom = top;
      fm.descent = top;
    }
    // The width is the bounds' right edge, so the drawable's bounds must already be set or the
    // span takes no width.
    return rect.right;
  }

}
