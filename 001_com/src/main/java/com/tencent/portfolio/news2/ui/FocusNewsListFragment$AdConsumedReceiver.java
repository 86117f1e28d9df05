/*
 * Passes ad-removal broadcasts on to the owning fragment's adapter so a removed ad leaves the
 * focus news list. The fragment registers it in onCreate and unregisters it in onDestroy.
 */
package com.tencent.portfolio.news2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.portfolio.tads.ADUtil;

public class FocusNewsListFragment$AdConsumedReceiver extends BroadcastReceiver
{
    final FocusNewsListFragment fragment;

    protected FocusNewsListFragment$AdConsumedReceiver(FocusNewsListFragment fragment)
    {
        super();
        this.fragment = fragment;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.stock.stream.ad.remove".equals(intent.getAction())) {
            String channel = intent.getStringExtra("channel");
            // Broadcasts with no channel, or for stock_msg_top in any letter case, are ignored.
            if (!TextUtils.isEmpty(channel) && !channel.equalsIgnoreCase("stock_msg_top")) {
                String strRemove = intent.getStringExtra("remove");
                // The adapter gets a flag that is true only when the remove extra matches
                // remove_dislike, plus the ad's oid.
                boolean isRemove = ADUtil.isSame("remove_dislike", strRemove);
                String oid = intent.getStringExtra("oid");
                if(fragment.adapter != null){
                    fragment.adapter.removeAd(isRemove, oid);
                }
            }
        }
    }
}
