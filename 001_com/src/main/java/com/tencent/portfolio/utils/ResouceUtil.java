/*
 * Reads strings and dimensions through TPJarEnv.appContext, so TPJarEnv.init must have run first,
 * and builds rounded-rectangle GradientDrawables that are either filled or outlined.
 */
package com.tencent.portfolio.utils;

import android.content.Context;
import android.graphics.drawable.GradientDrawable;

public class ResouceUtil {

    public static String getString(int id) {
        return TPJarEnv.appContext.getString(id);
    }

    public static float getDimension2(int id) {
        return TPJarEnv.appContext.getResources().getDimension(id);
    }

    public static int getDimensionPixelSize2(int id) {
        return TPJarEnv.appContext.getResources().getDimensionPixelSize(id);
    }

    public static GradientDrawable createRoundRectDrawable(int leftTop, int rightTop, int rightBottom, int leftBottom, int color,
                                                           boolean bFill, int strokeWidth) {
        // setCornerRadii takes an x and a y radius per corner, clockwise from top-left, so each
        // corner's value is written twice.
        float[] radius = new float[8];
        radius[0] = radius[1] = leftTop;
        radius[2] = radius[3] = rightTop;
        radius[4] = radius[5] = rightBottom;
        radius[6] = radius[7] = leftBottom;

        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        // Filled drawables get a solid color and a zero-width stroke; outlined ones get a
        // transparent fill (0) and a strokeWidth border in color.
        drawable.setColor(bFill ? color : 0);
        drawable.setStroke(bFill ? 0 : strokeWidth, color);
        return drawable;
    }

    /** createRoundRectDrawable under its short name. */
    public static GradientDrawable a(int leftTop, int rightTop, int rightBottom, int leftBottom, int color,
                                     boolean bFill, int strokeWidth) {
        return createRoundRectDrawable(leftTop, rightTop, rightBottom, leftBottom, color, bFill, strokeWidth);
    }

    /**
     * Uses one radius for all four corners, e.g. radius 8 fills all eight slots with 8.
     */
    public static GradientDrawable createRoundRectDrawable(int radius, int color, boolean bFill, int strokeWidth) {
        return createRoundRectDrawable(radius, radius, radius, radius, color, bFill, strokeWidth);
    }

    public static int getActivityHeight(Context context){
        return ScreenUtils.pxToDp(context,context.getResources().getDimensionPixelOffset(R.dimen.common_qq_stock_activity_height));
    }
}
