// Stand-in for the Hippy UI framework's HippyPageScrollStateChangedEvent: the "onPageScrollStateChanged" event of a pager, sent from the pager view.
package com.tencent.mtt.hippy.views.viewpager.event;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class HippyPageScrollStateChangedEvent extends HippyViewEvent {
    private final View mTarget;

    public HippyPageScrollStateChangedEvent(View target) {
        super("onPageScrollStateChanged");
        mTarget = target;
    }

    public void send(String pageScrollState) {
        HippyMap map = new HippyMap();
        map.pushString("pageScrollState", pageScrollState);
        super.send(mTarget, map);
    }
}
