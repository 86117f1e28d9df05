// Stand-in for MPAndroidChart 3.0.x (com.github.mikephil.charting.animation.ChartAnimator): the x and y phases
// (0..1) the renderers scale the data by while the chart animates in.
package com.github.mikephil.charting.animation;

import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;

public class ChartAnimator {
    private ValueAnimator.AnimatorUpdateListener mListener;
    protected float mPhaseY = 1f;
    protected float mPhaseX = 1f;

    public ChartAnimator() {
    }

    public ChartAnimator(ValueAnimator.AnimatorUpdateListener listener) {
        mListener = listener;
    }

    /** phase y */
    public float a() {
        return mPhaseY;
    }

    /** phase x */
    public float b() {
        return mPhaseX;
    }

    public void setPhaseY(float phase) {
        mPhaseY = phase;
    }

    public void setPhaseX(float phase) {
        mPhaseX = phase;
    }

    public float getPhaseY() {
        return mPhaseY;
    }

    public float getPhaseX() {
        return mPhaseX;
    }

    public void animateX(int durationMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseX", 0f, 1f);
        animator.setDuration(durationMillis);
        if (mListener != null) {
            animator.addUpdateListener(mListener);
        }
        animator.start();
    }

    public void animateY(int durationMillis) {
        ObjectAnimator animator = ObjectAnimator.ofFloat(this, "phaseY", 0f, 1f);
        animator.setDuration(durationMillis);
        if (mListener != null) {
            animator.addUpdateListener(mListener);
        }
        animator.start();
    }

    /**
     * Here both animators carry the update listener, so it runs once for each on every frame;
     * MPAndroidChart attaches it only to the longer of the two.
     */
    public void animateXY(int durationMillisX, int durationMillisY) {
        animateX(durationMillisX);
        animateY(durationMillisY);
    }
}
