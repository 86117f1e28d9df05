package com.tencent.portfolio.graphics.pankou.widget;

import com.tencent.foundation.JarEnv;

public class GraphicWidgetConstant {

    public static final float gapTiny = JarEnv.dip2pix(2.5f);
    public static final float gapLarge = JarEnv.dip2pix(8f);
    /**
     * gapMedium and gapSmall both come from 4dp, so they are equal in pixels; only the names
     * differ.
     */
    public static final float gapMedium = JarEnv.dip2pix(4f);
    public static final float gapSmall = JarEnv.dip2pix(4f);
    public static final float gapMini = JarEnv.dip2pix(2f);

}
