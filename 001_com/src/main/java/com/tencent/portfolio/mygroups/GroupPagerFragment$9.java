/*
 * Click listener that calls openHotStock on the owning GroupPagerFragment, whichever view was
 * clicked.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$9 implements View.OnClickListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$9(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        this.this$0.openHotStock();
    }
}
