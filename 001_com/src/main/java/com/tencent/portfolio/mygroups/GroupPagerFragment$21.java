/*
 * Runnable that asks pullToRefreshListView to lay itself out again; it does nothing when the list
 * view is null.
 */
package com.tencent.portfolio.mygroups;

class GroupPagerFragment$21 implements Runnable {
    final GroupPagerFragment this$0;

    GroupPagerFragment$21(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void run() {
        if (this.this$0.pullToRefreshListView != null) {
            this.this$0.pullToRefreshListView.requestLayout();
        }
    }
}
