/*
 * Click listener that calls openProfitStatistics on the owning GroupPagerFragment, ignoring which
 * view was clicked.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$20 implements View.OnClickListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$20(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View v) {
        this.this$0.openProfitStatistics();
    }
}
