/*
 * An ImageSpan whose draw centers the drawable on the midpoint between the line's ascent and
 * descent; the overridden draw never reads the verticalAlignment handed to the superclass.
 */
package com.tencent.portfolio.stockdetails.hs.diagnosis.view;

import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.drawable.Drawable;
import androidx.annotation.NonNull;
import android.text.style.ImageSpan;

public class CenterAlignImageSpan extends ImageSpan
{

    public CenterAlignImageSpan(Drawable b, int verticalAlignment) {
        super(b, verticalAlignment);
    }

    @Override
    public void draw(@NonNull Canvas canvas, CharSequence text, int start,
                     int end, float x, int top, int y, int bottom, @NonNull Paint paint) {
        Drawable b = getDrawable();
        Paint.FontMetricsInt fm = paint.getFontMetricsInt();

        // 文字行的垂直中心
        int centerY = (y + fm.descent + y + fm.ascent) / 2;
        // Example: baseline y 50, ascent -30 and descent 8 give centerY (58 + 20) / 2 = 39; a
        // drawable whose bounds bottom is 20 is shifted to 29, so it spans 29 to 49.
        int transY = centerY - b.getBounds().bottom / 2;

        canvas.save();
        canvas.translate(x, transY);
        b.draw(canvas);
        canvas.restore();
    }
}
