/*
 * Unit conversion between dp, px and sp, GradientDrawable construction and a visibility check,
 * each forwarding its arguments to trade and returning an int, a boolean or a cast drawable.
 */
package com.tencent.portfolio.tradex.safecontainer.util;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;
import android.view.View;

import yaq.trade;

public class QSSCViews {
    /**
     * All four conversions return an int from getIresult, so whatever turns the float input into a
     * whole number happens inside trade.
     */
    public static int dp2px(Context context, final float dpValue) {
        return trade.getIresult(337, 1, context, dpValue);
    }

    /**
     * 代码创建GradientDrawable
     */
    public static GradientDrawable gradientDrawable(int solidColor, int cornerRadius) {
        // This overload takes only the fill color and the corner radius; the four-argument
        // overload adds a stroke width and a stroke color and uses a separate code.
        return (GradientDrawable) trade.getobjresult(338, 1, solidColor, cornerRadius);
    }

    public static GradientDrawable gradientDrawable(int color, int strokeWidth, int strokeColor, int cornerRadius) {
        return (GradientDrawable) trade.getobjresult(339, 1, color, strokeWidth, strokeColor, cornerRadius);
    }

    public static boolean isNotVisible(View v) {
        return trade.getZresult(340, 1, v);
    }

    public static int px2dp(Context context, final float pxValue) {
        return trade.getIresult(341, 1, context, pxValue);
    }

    public static int px2sp(Context context, final float pxValue) {
        return trade.getIresult(342, 1, context, pxValue);
    }

    public static int sp2px(Context context, final float spValue) {
        return trade.getIresult(343, 1, context, spValue);
    }
}
