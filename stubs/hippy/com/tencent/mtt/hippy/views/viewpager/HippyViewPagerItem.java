// Stand-in for the Hippy UI framework's HippyViewPagerItem: one page of a HippyViewPager.
package com.tencent.mtt.hippy.views.viewpager;

import android.content.Context;

import com.tencent.mtt.hippy.views.view.HippyViewGroup;

public class HippyViewPagerItem extends HippyViewGroup {
    public HippyViewPagerItem(Context context) {
        super(context);
    }
}
