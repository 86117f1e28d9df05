/*
 * Listens for the stream-ad removal broadcast and asks the fragment's adapter to remove the ad
 * given by oid. It also passes whether the remove extra equals remove_dislike.
 */
package com.tencent.portfolio.news2.ui;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;

import com.tencent.portfolio.tads.ADUtil;

public class RecommendNewsListFragment2$AdConsumedReceiver extends BroadcastReceiver {
    final RecommendNewsListFragment2 fragment;

    protected RecommendNewsListFragment2$AdConsumedReceiver(RecommendNewsListFragment2 this$0) {
        this.fragment = this$0;
    }

    @Override
    public void onReceive(Context context, Intent intent) {
        if (intent != null && "com.tencent.stock.stream.ad.remove".equals(intent.getAction())) {
            String channelCode = intent.getStringExtra("channel");
            // An empty channel is ignored, and so is a channel equal to stock_msg_recommend in any
            // letter case. Only other channels reach the adapter.
            if (!TextUtils.isEmpty(channelCode) && !channelCode.equalsIgnoreCase("stock_msg_recommend")) {
                boolean isDislikeRemove = ADUtil.isSame("remove_dislike", intent.getStringExtra("remove"));
                String oid = intent.getStringExtra("oid");
                if (this.fragment.adapter != null) {
                    this.fragment.adapter.removeStreamAd(isDislikeRemove, oid);
                }
            }
        }
    }
}
