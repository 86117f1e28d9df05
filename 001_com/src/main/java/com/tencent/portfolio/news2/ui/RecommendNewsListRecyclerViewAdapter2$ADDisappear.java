/*
 * Close-icon listener for stream ad rows, attached by the adapter's bindCloseButton when the order
 * permits closing. A tap sends a dislike ping for the ad order and starts a 300 ms collapse
 * animation whose last frame removes the item. Taps are ignored on a missing row, on an item no
 * longer in the list, and while an animation is still attached to the row.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.view.animation.Animation;
import android.widget.RelativeLayout;

import com.tencent.portfolio.news2.data.CEachNews2ListItem;
import com.tencent.tads.main.AdManager;

class RecommendNewsListRecyclerViewAdapter2$ADDisappear implements View.OnClickListener {
    final RecommendNewsListRecyclerViewAdapter2 adapter;
    RelativeLayout layout;
    CEachNews2ListItem item;

    public RecommendNewsListRecyclerViewAdapter2$ADDisappear(RecommendNewsListRecyclerViewAdapter2 adapter, RelativeLayout layout, CEachNews2ListItem item) {
        this.adapter = adapter;
        this.layout = layout;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        // The final frame clears the animation, so getAnimation() is non-null only while the
        // collapse runs; repeated taps during the 300 ms neither ping again nor start a second
        // animation.
        if ((item == null) || (layout == null) || (layout.getAnimation() != null) || (!adapter.newsItems.contains(item))) {
            return;
        }
        if ((item.isAdvert) && (item.adOrder != null)) {
            // The ping is sent before the animation starts and does not depend on whether the item
            // is later removed.
            AdManager.getAdUtil().doDislikePing(item.adOrder, "");
        }
        Animation animation = new RecommendNewsListRecyclerViewAdapter2$ADDisappear$1(this);
        animation.setDuration(300L);
        layout.startAnimation(animation);
    }
}
