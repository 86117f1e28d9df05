/*
 * Handles the popup's delete button. It closes the popup, clears delegate refreshing, then asks to
 * confirm the delete; it does nothing if the popup is already gone.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$16 implements View.OnClickListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$16(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        if (this.this$0.popupWindow != null) {
            this.this$0.popupWindow.dismiss();
            this.this$0.setDelegateRefreshing(false);
            this.this$0.confirmDeleteStock();
        }
    }
}
