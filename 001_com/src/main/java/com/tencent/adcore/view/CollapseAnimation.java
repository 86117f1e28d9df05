/*
 * Animation started by PullRefreshLayout when the finger lifts, shrinking pullOffset back to zero
 * and clearing the drag state at the end.
 */
package com.tencent.adcore.view;

import android.view.animation.Animation;
import android.view.animation.Transformation;

class CollapseAnimation extends Animation {
    final PullRefreshLayout pullRefreshLayout;

    CollapseAnimation(PullRefreshLayout pullRefreshLayout) {
        this.pullRefreshLayout = pullRefreshLayout;
    }

    @Override
    protected void applyTransformation(float interpolatedTime, Transformation t) {
        if (pullRefreshLayout.pullOffset > 0) {
            // Faster release for larger pulls, for example pullOffset 315 gives level 1 and factor
            // 0.5, so at time 0.2 the offset drops by 315*0.2*0.5 = 31.5.
            int level = (int) (pullRefreshLayout.pullOffset / 300.0F);
            if (PullRefreshLayout.releaseFactors != null) {
                if (level >= PullRefreshLayout.releaseFactors.length) {
                    level = PullRefreshLayout.releaseFactors.length - 1;
                }
                pullRefreshLayout.pullOffset -= (pullRefreshLayout.pullOffset * interpolatedTime) * PullRefreshLayout.releaseFactors[level];
            }
        }

        // Forces an exact zero at the end and clears animating, which lets PullRefreshLayout
        // accept touches again.
        if (interpolatedTime == 1f) {
            pullRefreshLayout.pullOffset = 0;
            pullRefreshLayout.dragDistance = 0;
            pullRefreshLayout.animating = false;
        }
        pullRefreshLayout.requestLayout();
    }
}
