// Stand-in for the Hippy UI framework's HippyPageScrollEvent: the "onPageScroll" event of a pager, sent from the pager view.
package com.tencent.mtt.hippy.views.viewpager.event;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class HippyPageScrollEvent extends HippyViewEvent {
    private final View mTarget;

    public HippyPageScrollEvent(View target) {
        super("onPageScroll");
        mTarget = target;
    }

    public void send(int position, float offset) {
        HippyMap map = new HippyMap();
        map.pushInt("position", position);
        map.pushDouble("offset", offset);
        super.send(mTarget, map);
    }
}
