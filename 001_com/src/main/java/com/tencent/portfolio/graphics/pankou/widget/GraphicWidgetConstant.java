/*
 * Shared pixel spacing values for graphic widgets, each converted once from dip when the class
 * loads.
 */
package com.tencent.portfolio.graphics.pankou.widget;

import com.tencent.foundation.JarEnv;

public class GraphicWidgetConstant {

    public static final float gapTiny = JarEnv.dip2pix(2.5f);
    public static final float gapLarge = JarEnv.dip2pix(8f);
    public static final float gapMedium = JarEnv.dip2pix(4f);
    /**
     * gapSmall and gapMedium resolve to the same 4dip value.
     */
    public static final float gapSmall = JarEnv.dip2pix(4f);
    public static final float gapMini = JarEnv.dip2pix(2f);

    // 图形小部件（BstView）的内边距：左右 gapLarge，上下 gapMedium
    public static final float paddingHorizontal = gapLarge;
    public static final float paddingVertical = gapMedium;

}
