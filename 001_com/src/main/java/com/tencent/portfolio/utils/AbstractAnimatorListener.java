package com.tencent.portfolio.utils;

import android.animation.Animator;

/**
 * An AnimatorListener with every callback empty, for callers that override only the ones they need.
 */
public abstract class AbstractAnimatorListener implements Animator.AnimatorListener {

    @Override
    public void onAnimationStart(Animator animation) {
    }

    @Override
    public void onAnimationEnd(Animator animation) {
    }

    @Override
    public void onAnimationCancel(Animator animation) {
    }

    @Override
    public void onAnimationRepeat(Animator animation) {
    }
}
