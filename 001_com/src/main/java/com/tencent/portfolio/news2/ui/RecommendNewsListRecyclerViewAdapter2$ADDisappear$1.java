/*
 * Collapse animation for an ad row whose close icon was tapped. On each frame it shrinks the
 * container's layout height from its measured height toward zero. On the final frame it hides the
 * container, restores the height and removes the item from the adapter's list and its order from
 * the loader's stream ads, then refreshes the list. Restoring the height lets the container be
 * reused at full size for later rows.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class RecommendNewsListRecyclerViewAdapter2$ADDisappear$1 extends Animation {
    final RecommendNewsListRecyclerViewAdapter2$ADDisappear disappear;
    final int measuredHeight;

    RecommendNewsListRecyclerViewAdapter2$ADDisappear$1(RecommendNewsListRecyclerViewAdapter2$ADDisappear disappear) {
        this.disappear = disappear;


        // The height is captured once, before any frame runs, so every frame scales from the full
        // size; an unmeasured layout reports 0 and does not visibly shrink.
        this.measuredHeight = disappear.layout.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation transformation) {
        if (interpolatedTime >= 1.0F) {
            if ((disappear.item != null) && (disappear.item.isAdvert) && (disappear.item.adOrder != null)) {
                disappear.layout.setVisibility(View.GONE);
                disappear.layout.getLayoutParams().height = this.measuredHeight;
                disappear.layout.clearAnimation();
                // The order is removed and the adapter notified only when the item was still in
                // the list, so a repeated completion for the same item changes nothing further.
                if (disappear.adapter.newsItems.remove(disappear.item)) {
                    disappear.adapter.adLoader.getStreamAds().remove(disappear.item.adOrder);
                    disappear.adapter.notifyDataSetChanged();
                }
            }
        } else {
            // With a measured height of 200 px and interpolatedTime 0.25, the height becomes 200 -
            // 50 = 150 px; requestLayout applies it on each frame.
            disappear.layout.getLayoutParams().height = (this.measuredHeight - (int) (this.measuredHeight * interpolatedTime));
            disappear.layout.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        // Returning true tells the framework that the view's bounds change during the animation,
        // so the parent is laid out again as it runs.
        return true;
    }
}
