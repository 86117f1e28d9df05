/*
 * Click listener that cycles the market filter only when the clicked view's tag is Boolean true. A
 * null view, a missing or non-Boolean tag, or false does nothing.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$2 implements View.OnClickListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$2(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        if (v != null && (v.getTag() instanceof Boolean) && ((Boolean) v.getTag()).booleanValue()) {
            this.this$1.cycleMarketFilter();
        }
    }
}
