/*
 * Shrinks an ad row from its measured height to zero over the animation's run, then hides the row,
 * removes its item from the adapter's list and the loader's stream ads, and redraws the list.
 */
package com.tencent.portfolio.news2.ui;

import android.view.View;
import android.view.animation.Animation;
import android.view.animation.Transformation;

class YaoWenNewsListRecyclerViewAdapter$ADDisappear$1 extends Animation {
    final YaoWenNewsListRecyclerViewAdapter$ADDisappear disappear;
    final int originalHeight;

    YaoWenNewsListRecyclerViewAdapter$ADDisappear$1(YaoWenNewsListRecyclerViewAdapter$ADDisappear disappear) {
        this.disappear = disappear;
        // The height is read when the animation is built, so the row must already be measured by
        // then.
        this.originalHeight = disappear.layout.getMeasuredHeight();
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (interpolatedTime >= 1) {
            if (this.disappear.item == null || !this.disappear.item.isAdvert || this.disappear.item.adOrder == null) {
                return;
            }

            this.disappear.layout.setVisibility(View.GONE);
            // The height goes back to full after hiding, so the view does not keep a zero height
            // when it is reused for another item.
            this.disappear.layout.getLayoutParams().height = this.originalHeight;
            this.disappear.layout.clearAnimation();
            // The ad order is dropped from the loader, and the list redrawn, only when the item
            // was actually still in the list.
            if (this.disappear.adapter.newsList.remove(this.disappear.item)) {
                this.disappear.adapter.channelAdLoader.getStreamAds().remove(this.disappear.item.adOrder);
                disappear.adapter.notifyDataSetChanged();
            }
        } else {
            // Example: with originalHeight 200 and interpolatedTime 0.25, the height becomes 200 -
            // 50 = 150.
            this.disappear.layout.getLayoutParams().height = this.originalHeight - (int) (this.originalHeight * interpolatedTime);
            this.disappear.layout.requestLayout();
        }
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
