/*
 * Touch listener that cycles the adapter's profit mode on finger-up. It returns true for all
 * events, so the view's click handlers never fire.
 */
package com.tencent.portfolio.mygroups;

import android.view.MotionEvent;
import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$5 implements View.OnTouchListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$5(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        if (ev.getAction() == MotionEvent.ACTION_UP) {
            this.this$1.cycleProfitMode();
        }
        return true;
    }
}
