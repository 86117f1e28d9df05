/*
 * Resolves a theme attribute to a resource id by reading the attribute again from the style that
 * the theme points to.
 */
package com.tencent.portfolio.x2c;

import android.content.Context;
import android.content.res.Resources;
import android.content.res.TypedArray;
import android.util.TypedValue;

public final class X2CUtils {

    /**
     * @param context Context
     * @param attr style中的属性
     * @return attr对应layout的id
     */
    public static int getResourceIdFromAttr(Context context, int attr) {
        TypedValue typedValue = new TypedValue();
        Resources.Theme theme = context.getTheme();
        // resolveAttribute fills typedValue.resourceId, and that style is then queried for the
        // same attribute.
        theme.resolveAttribute(attr, typedValue, true);
        TypedArray typedArray = theme.obtainStyledAttributes(typedValue.resourceId, new int[] { attr });
        int resourceId = 0;
        try {
            // Returns 0 when the attribute is absent or reading it throws. The finally block
            // recycles the TypedArray in both cases.
            resourceId = typedArray.getResourceId(0, 0);
        } catch (Exception ex) {
            resourceId = 0;
        } finally {
            typedArray.recycle();
        }
        return resourceId;
    }
}
