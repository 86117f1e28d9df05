/*
 * Touch listener that consumes every touch on its view and does nothing else. Click and other
 * touch handling on that view therefore never run.
 */
package com.tencent.portfolio.mygroups;

import android.view.MotionEvent;
import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$7 implements View.OnTouchListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$7(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public boolean onTouch(View v, MotionEvent ev) {
        return true;
    }
}
