/*
 * Touch listener that cycles the adapter's market filter when the finger lifts. It returns true
 * for every event, so click handlers on the view never run.
 */
package com.tencent.portfolio.mygroups;

import android.view.MotionEvent;
import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$1 implements View.OnTouchListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$1(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        // Only touch up counts, so the filter changes once per tap.
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.this$1.cycleMarketFilter();
        }
        return true;
    }
}
