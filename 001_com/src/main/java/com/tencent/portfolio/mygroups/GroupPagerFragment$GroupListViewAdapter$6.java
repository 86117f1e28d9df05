/*
 * Click listener that always cycles the adapter's profit mode, whatever the view or its tag.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$6 implements View.OnClickListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$6(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        this.this$1.cycleProfitMode();
    }
}
