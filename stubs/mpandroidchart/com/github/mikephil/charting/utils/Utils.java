// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.utils.Utils): unit and text measuring helpers.
package com.github.mikephil.charting.utils;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Rect;
import android.graphics.drawable.Drawable;
import android.util.DisplayMetrics;

public abstract class Utils {
    private static DisplayMetrics sMetrics;
    private static final Rect sBounds = new Rect();

    /** init: reads the display metrics used for dp conversion */
    public static void a(Context context) {
        sMetrics = context.getResources().getDisplayMetrics();
    }

    /** dp to pixels */
    public static float a(float dp) {
        DisplayMetrics metrics = sMetrics != null ? sMetrics : Resources.getSystem().getDisplayMetrics();
        return dp * metrics.density;
    }

    /** width of the text in pixels */
    public static int a(Paint paint, String text) {
        return (int) paint.measureText(text);
    }

    /** height of the text in pixels */
    public static int b(Paint paint, String text) {
        sBounds.set(0, 0, 0, 0);
        paint.getTextBounds(text, 0, text.length(), sBounds);
        return sBounds.height();
    }

    /** height of one line of the paint's font */
    public static float a(Paint paint) {
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }

    /** draws the drawable centred on (x, y) */
    public static void a(Canvas canvas, Drawable drawable, int x, int y, int width, int height) {
        int left = x - width / 2;
        int top = y - height / 2;
        drawable.setBounds(left, top, left + width, top + height);
        drawable.draw(canvas);
    }
}
