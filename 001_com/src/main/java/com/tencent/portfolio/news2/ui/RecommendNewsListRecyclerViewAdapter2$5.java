/*
 * Item-click handler for the horizontal live-room carousel in type 13 rows. It maps the clicked
 * position to an entry in the news item's contentLiveList, puts that entry's zbid under "RoomId"
 * and opens LiveActivity. The captured item's list is the one given to LiveRecommendRoomAdapter,
 * so carousel positions index it directly.
 */
package com.tencent.portfolio.news2.ui;

import android.app.Activity;
import android.os.Bundle;
import android.view.View;

import com.tencent.foundation.framework.TPActivityHelper;
import com.tencent.portfolio.live.LiveActivity;
import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter;
import com.tencent.portfolio.widget.BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener;

class RecommendNewsListRecyclerViewAdapter2$5 implements BaseQuickRecyclerViewAdapter.OnRecyclerViewItemClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;
    final CEachNews2ListItem item;

    RecommendNewsListRecyclerViewAdapter2$5(RecommendNewsListRecyclerViewAdapter2 adapter, CEachNews2ListItem listItem) {
        this.adapter = adapter;
        item = listItem;
    }

    @Override
    public void onItemClick(View view, int position) {
        Bundle bundle = new Bundle();
        // The position comes from the carousel, which was built from this same contentLiveList, so
        // it falls within the list's range.
        bundle.putString("RoomId", item.contentLiveList.get(position).zbid);
        TPActivityHelper.showActivity((Activity) adapter.mContext, LiveActivity.class, bundle, 1, 102, 110);
    }
}
