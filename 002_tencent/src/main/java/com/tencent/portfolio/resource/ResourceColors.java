/*
 * Static helpers that pass color, drawable and color-state-list lookups to the SkinManager
 * singleton, plus a lookup of a color by its resource name.
 */
package com.tencent.portfolio.resource;

import android.content.res.ColorStateList;
import android.content.res.Resources;
import android.graphics.drawable.Drawable;

import com.tencent.portfolio.skin.loader.SkinManager;

/**
 * 资源文件
 * 获取color的工具类
 */
public class ResourceColors {
    public static int getColor(int color) {
        return SkinManager.getInstance().getColor(color);
    }

    //获取对应id的图片．
    public static Drawable getDrawable(int id) {
        return SkinManager.getInstance().getDrawable(id);
    }

    public static ColorStateList getColorStateList(int id)
    {
        return SkinManager.getInstance().getColorStateList(id);
    }

    public static int getColorByName(String colorName){

        // Resolves the name as a color resource in the current skin package; returns 0 when no
        // resources are loaded or getIdentifier finds no such name.
        Resources resources = SkinManager.getInstance().getCurrentResources();
        if (resources != null)
        {
            int color = resources.getIdentifier(colorName, "color", SkinManager.getInstance().getSkinPackageName());
            if (color > 0)
            {
                return resources.getColor(color);
            }
        }
        return 0;
    }

}
