/*
 * Forwards a tap on the ad banner's close control to onAdBannerClose on the owning fragment.
 */
package com.tencent.portfolio.mygroups;

import android.view.View;

class GroupPagerFragment$4 implements View.OnClickListener {
    final GroupPagerFragment this$0;

    GroupPagerFragment$4(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onClick(View view) {
        this.this$0.onAdBannerClose();
    }
}
