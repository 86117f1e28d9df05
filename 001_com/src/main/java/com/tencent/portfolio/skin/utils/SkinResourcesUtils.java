/*
 * Static shortcuts that pass color, drawable and color-state-list lookups by resource id to the
 * SkinManager singleton, so the results follow whichever skin it currently has loaded. Several
 * aliases just call the main getters. getColorByName instead finds a color by name inside the
 * current skin package's resources.
 */
package com.tencent.portfolio.skin.utils;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.portfolio.skin.loader.SkinManager;

public class SkinResourcesUtils
{
    public static int getColor(int resId)
    {
        return SkinManager.getInstance().getColor(resId);
    }
    public static Drawable getDrawable(int resId)
    {
        return SkinManager.getInstance().getDrawable(resId);
    }
    public static ColorStateList getColorStateList(int resId)
    {
        return SkinManager.getInstance().getColorStateList(resId);
    }
    /** getColor under the other names callers use. */
    public static int getSkinColor(int resId)
    {
        return getColor(resId);
    }
    /** getColor under its short name. */
    public static int a(int resId)
    {
        return getColor(resId);
    }
    /** getDrawable under its short names. */
    public static Drawable b(int resId)
    {
        return getDrawable(resId);
    }
    public static Drawable a_4(int resId)
    {
        return getDrawable(resId);
    }
    /**
     * Returns 0 when no skin resources are loaded or the name is not found; getIdentifier reports
     * a missing name as 0, which the > 0 check catches.
     */
    public static int getColorByName(String colorName) {
        Resources mResources = SkinManager.getInstance().getCurrentResources();
        if (mResources != null) {
            int colorId = mResources.getIdentifier(colorName, "color", SkinManager.getInstance().getSkinPackageName());
            if (colorId > 0) {
                return mResources.getColor(colorId);
            }
        }
        return 0;
    }
}
