/*
 * Per-layer fields such as total, loop, fps and anim, plus a Bitmap array for the layer's images.
 */
package com.tencent.portfolio.frameanimation.data;

import android.graphics.Bitmap;

public class LayerBean {
    public String index;
    public int total;
    public int[] loop;
    public int fps;
    public String anim; // 图层包含的动画

    public Bitmap[] bitmaps;
}
