// Stand-in for the Hippy UI framework's PixelUtil: converts between dp and pixels with the display density.
package com.tencent.mtt.hippy.utils;

import android.content.res.Resources;
import android.util.DisplayMetrics;

public class PixelUtil {
    private static DisplayMetrics getMetrics() {
        if (ContextHolder.getAppContext() != null) {
            return ContextHolder.getAppContext().getResources().getDisplayMetrics();
        }
        return Resources.getSystem().getDisplayMetrics();
    }

    public static float dp2px(float value) {
        return value * getMetrics().density;
    }

    public static float dp2px(double value) {
        return (float) (value * getMetrics().density);
    }
}
