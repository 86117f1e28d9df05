/*
 * Broadcast receiver that hides the fragment's ad banner for any intent it receives. It never
 * reads the intent's action or extras.
 */
package com.tencent.portfolio.mygroups;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

public class GroupPagerFragment$AdStateReceiver extends BroadcastReceiver {
    final GroupPagerFragment this$0;

    public GroupPagerFragment$AdStateReceiver(GroupPagerFragment this$0) {
        this.this$0 = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        this.this$0.hideAdBanner();
    }
}
