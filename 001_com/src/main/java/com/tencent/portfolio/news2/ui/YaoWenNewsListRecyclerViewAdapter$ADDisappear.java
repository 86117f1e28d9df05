package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.tads.main.AdManager;

/**
 * Click handler for the close button of a stream ad row.
 */
class YaoWenNewsListRecyclerViewAdapter$ADDisappear implements View.OnClickListener {
    RelativeLayout layout;
    CEachNews2ListItem item;
    final YaoWenNewsListRecyclerViewAdapter adapter;

    public YaoWenNewsListRecyclerViewAdapter$ADDisappear(YaoWenNewsListRecyclerViewAdapter adapter, RelativeLayout layout, CEachNews2ListItem item) {
        this.adapter = adapter;
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View v) {
        // Ignores clicks for an item no longer in the adapter's current list, for example one
        // already removed, and a second tap while the row is still collapsing.
        if (item == null || layout == null || layout.getAnimation() != null || !adapter.newsList.contains(item)) {
            return;
        }
        // 如果需要上报关闭事件
        if (item.isAdvert && item.adOrder != null) {
            // The dislike ping is sent before the collapse starts, independent of whether the
            // removal later succeeds.
            AdManager.getAdUtil().doDislikePing(item.adOrder, "");
        }
        Animation an = new YaoWenNewsListRecyclerViewAdapter$ADDisappear$1(this);
        an.setDuration(300);
        layout.startAnimation(an);
    }
}
