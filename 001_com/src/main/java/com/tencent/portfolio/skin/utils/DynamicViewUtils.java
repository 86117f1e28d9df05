/*
 * Sets a view's text color or background from a resource id in one of two ways: if the context
 * implements IDynamicNewView, the view is registered with it under the attribute name "textColor"
 * or "background" together with the id; for any other context the resource is resolved through
 * SkinResourcesUtils and applied to the view immediately, without registering it.
 */
package com.tencent.portfolio.skin.utils;

import android.content.Context;
import android.view.View;
import android.widget.TextView;

import com.tencent.portfolio.skin.IDynamicNewView;

public class DynamicViewUtils {

    public static void setDynamicTextColor(Context context,
                                           TextView textView,
                                           int colorResId) {
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(textView, "textColor", colorResId);
        } else {
            // Without the IDynamicNewView context the color is resolved and set only once, here.
            textView.setTextColor(SkinResourcesUtils.getColor(colorResId));
        }
    }

    public static void setDynamicBackgroundColor(Context context,
                                                 View view,
                                                 int colorResId) {
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", colorResId);
        } else {
            view.setBackgroundColor(SkinResourcesUtils.getColor(colorResId));
        }
    }

    //背景可能为颜色、也可能为图片
    public static void setDynamicBackground(Context context,
                                            View view,
                                            int drawableResId) {
        // Uses the same "background" attribute name as setDynamicBackgroundColor, so the
        // registered id may name either a color or a drawable.
        if (context instanceof IDynamicNewView) {
            ((IDynamicNewView) context).dynamicAddView(view, "background", drawableResId);
        } else {
            view.setBackground(SkinResourcesUtils.getDrawable(drawableResId));
        }
    }
}
