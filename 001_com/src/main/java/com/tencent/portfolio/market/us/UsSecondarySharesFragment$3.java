/*
 * Hint animation that scrolls the in-list header's horizontal scroll view out and back over its
 * duration, with the distance taken from columnWidth.
 */
package com.tencent.portfolio.market.us;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class UsSecondarySharesFragment$3 extends Animation {
    final UsSecondarySharesFragment fragment;

    UsSecondarySharesFragment$3(UsSecondarySharesFragment fragment) {
        this.fragment = fragment;
    }

    // Scrolls out by two columns during the first half and back during the second.
    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        // The offset peaks at one column width at the midpoint: with columnWidth 40, times 0.25,
        // 0.5, 0.75 and 1 give 20, 40, 20 and 0.
        int scrollX;
        if (((double) interpolatedTime) <= 0.5d) {
            scrollX = (int) (((float) this.fragment.columnWidth) * 2.0f * interpolatedTime);
        } else {
            scrollX = (int) (((float) (this.fragment.columnWidth * 2)) - (((float) (this.fragment.columnWidth * 2)) * interpolatedTime));
        }
        this.fragment.headerScrollView.scrollTo(scrollX, 0);
    }

    @Override
    public boolean willChangeBounds() {
        return true;
    }
}
