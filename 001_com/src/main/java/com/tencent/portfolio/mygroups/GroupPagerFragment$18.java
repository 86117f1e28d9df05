/*
 * When the stock popup closes by any route, it re-enables interaction on viewDelegate if present
 * and clears the refreshing state.
 */
package com.tencent.portfolio.mygroups;

import android.widget.PopupWindow;

class GroupPagerFragment$18 implements PopupWindow.OnDismissListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$18(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onDismiss() {
        if (this.this$0.viewDelegate != null) {
            this.this$0.viewDelegate.setInteractionEnabled(true);
        }
        this.this$0.setDelegateRefreshing(false);
    }
}
