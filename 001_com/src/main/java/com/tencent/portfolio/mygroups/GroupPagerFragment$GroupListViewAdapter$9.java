/*
 * Click listener that calls openSearchBox through the adapter's fragment field, whichever view was
 * clicked.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$GroupListViewAdapter$9 implements View.OnClickListener {
    final GroupPagerFragment$GroupListViewAdapter this$1;

    GroupPagerFragment$GroupListViewAdapter$9(GroupPagerFragment$GroupListViewAdapter this$1) {
        this.this$1 = this$1;
    }

    @Override
    public void onClick(View v) {
        this.this$1.fragment.openSearchBox();
    }
}
