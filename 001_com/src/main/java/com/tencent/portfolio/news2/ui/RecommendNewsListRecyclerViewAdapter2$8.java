/*
 * Click handler for one live-content slot bound by the adapter's bindContentLive. It passes the
 * entry's zbid under "RoomId" and opens LiveActivity with the same argument layout as the carousel
 * handler. The entry is captured at bind time, so each of the up to three slots opens its own
 * room.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;

class RecommendNewsListRecyclerViewAdapter2$8 implements View.OnClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;
    final CEachNews2ListItem.contentLiveItem item;

    RecommendNewsListRecyclerViewAdapter2$8(RecommendNewsListRecyclerViewAdapter2 adapter, CEachNews2ListItem.contentLiveItem liveItem) {
        this.adapter = adapter;
        item = liveItem;
    }

    @Override
    public void onClick(View view) {
        Bundle bundle = new Bundle();
        bundle.putString("RoomId", item.zbid);
        TPActivityHelper.showActivity((Activity) adapter.mContext, LiveActivity.class, bundle, 1, 102, 110);
    }
}
