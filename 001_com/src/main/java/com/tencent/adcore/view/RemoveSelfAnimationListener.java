/*
 * Animation listener that removes the landing page once its closing animation ends; start and
 * repeat are ignored.
 */
package com.tencent.adcore.view;

import android.view.animation.Animation;

class RemoveSelfAnimationListener implements Animation.AnimationListener {
    final AdCorePage page;

    RemoveSelfAnimationListener(AdCorePage page) {
        this.page = page;
    }

    @Override
    public void onAnimationEnd(Animation animation) {
        // Runs only after the animation finishes, so the page stays attached while the animation
        // plays.
        this.page.removeSelf();
    }

    @Override
    public void onAnimationStart(Animation animation) {

    }

    @Override
    public void onAnimationRepeat(Animation animation) {

    }
}
