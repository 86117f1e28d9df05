/*
 * Closes the stock popup when the back key is pressed and clears the delegate's refreshing state.
 */
package com.tencent.portfolio.mygroups;

import android.view.KeyEvent;
import android.view.View;

class GroupPagerFragment$15 implements View.OnKeyListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$15(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public boolean onKey(View v, int keyCode, KeyEvent event) {
        // Action 0 is key down and key code 4 is back, so the close happens once per press.
        if (event.getAction() == 0 && keyCode == 4 && this.this$0.popupWindow != null) {
            this.this$0.popupWindow.dismiss();
            this.this$0.setDelegateRefreshing(false);
        }
        // Returning false lets the key event continue to other handlers.
        return false;
    }
}
