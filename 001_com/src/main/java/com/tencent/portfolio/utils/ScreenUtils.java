/*
 * Pixel/dp conversions round to the nearest whole value by adding 0.5 before truncating.
 */
package com.tencent.portfolio.utils;

import android.content.Context;

/**
 * Converts between pixels and density-independent pixels with the context's display density.
 */
public class ScreenUtils {

    public static int pxToDp(Context context, float px) {
        float density = context.getResources().getDisplayMetrics().density;
        // Example: 100 px at density 3 gives 33.33 + 0.5, truncated to 33.
        return (int) (px / density + 0.5f);
    }

    public static int dpToPx(Context context, float dp) {
        float density = context.getResources().getDisplayMetrics().density;
        return (int) (dp * density + 0.5f);
    }

    public static int getScreenWidth(Context context) {
        return context.getResources().getDisplayMetrics().widthPixels;
    }
}
