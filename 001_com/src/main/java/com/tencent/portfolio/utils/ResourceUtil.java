/*
 * Reads strings and dimensions through a shared application context, and builds GradientDrawable
 * shapes with per-corner radii, fills and strokes. The builders chain: createRoundedDrawable
 * passes one radius for all corners to createBorderDrawable, which maps its fill flag onto
 * createCornerDrawable. createRoundedDrawableWithStroke builds the fill and the stroke together.
 * The getters need PConfigurationCore.sApplicationContext to be set before use.
 */
package com.tencent.portfolio.utils;

import android.graphics.Color;
import android.graphics.drawable.Drawable;
import android.graphics.drawable.GradientDrawable;

import androidx.core.graphics.drawable.DrawableCompat;

import com.tencent.appconfig.PConfigurationCore;

public class ResourceUtil {
    public static String getString(int resId) {
        return PConfigurationCore.sApplicationContext.getString(resId);
    }

    public static float getDimension2(int resId) {
        return PConfigurationCore.sApplicationContext.getResources().getDimension(resId);
    }

    /**
     * Unlike getDimension's raw float, getDimensionPixelSize rounds to an int and turns any
     * nonzero size into at least 1 pixel.
     */
    public static int getDimensionPixelSize2(int resId) {
        return PConfigurationCore.sApplicationContext.getResources().getDimensionPixelSize(resId);
    }

    public static GradientDrawable createCornerDrawable(float topLeft, float topRight, float bottomRight, float bottomLeft,
                                                  boolean hasColor, int color, boolean hasStrokeColor, int strokeWidth, int strokeColor) {

        // GradientDrawable takes eight values, an x and a y radius per corner, clockwise from
        // top-left, so each argument fills both slots of its corner.
        float[] radius = new float[]{topLeft, topLeft, topRight, topRight, bottomRight, bottomRight, bottomLeft, bottomLeft};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        drawable.setColor(hasColor ? color : Color.TRANSPARENT);
        // Without a stroke the width is 0, so no border is drawn even though the colour is still
        // passed.
        drawable.setStroke(hasStrokeColor ? strokeWidth : 0, strokeColor);
        return drawable;
    }

    public static GradientDrawable createBorderDrawable(int topLeft, int topRight, int bottomRight, int bottomLeft,
                                                  int color,
                                                  boolean isFill, int width) {
        // isFill picks one mode: true fills with color and draws no stroke; false leaves the body
        // transparent and draws a stroke width pixels wide in color. For example, (8, 8, 8, 8,
        // red, false, 2) gives a 2px red outline with 8px corners.
        return createCornerDrawable((float) topLeft, (float) topRight, (float) bottomRight, (float) bottomLeft, isFill, color, !isFill, width, color);
    }

    public static GradientDrawable createRoundedDrawable(int cornerRadius, int color, boolean isFill, int width) {
        return createBorderDrawable(cornerRadius, cornerRadius, cornerRadius, cornerRadius, color, isFill, width);
    }

    public static GradientDrawable createRoundedDrawableWithStroke(int cornerRadius, int solidColor, int strokeColor, int width) {
        float[] radius = new float[]{cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius, cornerRadius};
        GradientDrawable drawable = new GradientDrawable();
        drawable.setCornerRadii(radius);
        drawable.setColor(solidColor);
        drawable.setStroke(width, strokeColor);
        return drawable;
    }

    public static Drawable tintDrawable(Drawable drawable, int color) {
        // mutate gives the wrapper its own state, so the tint does not spread to other drawables
        // sharing the same constant state.
        Drawable wrappedDrawable = DrawableCompat.wrap(drawable).mutate();
        DrawableCompat.setTint(wrappedDrawable, color);
        return wrappedDrawable;
    }
}
