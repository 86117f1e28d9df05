// Stand-in for the Hippy UI framework's HippyPageSelectedEvent: the "onPageSelected" event of a pager, sent from the pager view.
package com.tencent.mtt.hippy.views.viewpager.event;

import android.view.View;

import com.tencent.mtt.hippy.common.HippyMap;
import com.tencent.mtt.hippy.uimanager.HippyViewEvent;

public class HippyPageSelectedEvent extends HippyViewEvent {
    private final View mTarget;

    public HippyPageSelectedEvent(View target) {
        super("onPageSelected");
        mTarget = target;
    }

    public void send(int position) {
        HippyMap map = new HippyMap();
        map.pushInt("position", position);
        super.send(mTarget, map);
    }
}
