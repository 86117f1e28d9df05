/*
 * HippyViewPager subclass created by SdViewPagerController; each instance holds a 14 dp edge
 * padding converted to pixels and the last touch coordinates.
 */
package com.tencent.portfolio.shdynamic.widget.newtabhost;

import android.content.Context;

import com.tencent.foundation.JarEnv;
import com.tencent.mtt.hippy.uimanager.HippyViewBase;
import com.tencent.mtt.hippy.views.viewpager.HippyViewPager;

public class SdViewPager extends HippyViewPager implements HippyViewBase {

    private final int edgePadding = JarEnv.dip2pix(14);

    private float lastTouchX = 0, lastTouchY = 0;


    public SdViewPager(Context context) {
        super(context);
    }
}
