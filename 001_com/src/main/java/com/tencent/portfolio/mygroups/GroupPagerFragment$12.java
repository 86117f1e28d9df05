/*
 * Turns the list's vertical scroll bar on once the user starts dragging. Scroll position updates
 * are ignored.
 */
package com.tencent.portfolio.mygroups;

import android.widget.AbsListView;

class GroupPagerFragment$12 implements AbsListView.OnScrollListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$12(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onScrollStateChanged(AbsListView view, int scrollState) {
        // State 1 is the touch-scroll state; idle and fling states leave the scroll bar as it is.
        if (scrollState == 1 && view != null) {
            view.setVerticalScrollBarEnabled(true);
        }
    }

    @Override
    public void onScroll(AbsListView view, int firstVisibleItem, int visibleItemCount, int totalItemCount) {
    }
}
