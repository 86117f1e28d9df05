/*
 * Animates between two ARGB colours over 300 ms, passing each frame's colour to a listener and
 * firing a one-time midpoint callback once the animated fraction reaches 0.75.
 */
package com.tencent.portfolio.find.personalcenter;

import android.animation.ArgbEvaluator;
import android.animation.ValueAnimator;

public class SkinChangeAnimationUtils {
    /**
     * Static, so one flag is shared by every call; each call resets it, and it limits the midpoint
     * callback to one firing.
     */
    private static boolean colorChangeNotified;

    public interface OnColorChangeListener {
        void onColorChanged(int color);

        void onColorChangeMidpoint();
    }

    public static void animateColorChange(int[] colors, final OnColorChangeListener onColorChangeListener) {
        colorChangeNotified = false;
        // colors must hold at least two entries; only the first two are used, as start and end.
        ValueAnimator colorAnimation = ValueAnimator.ofObject(new ArgbEvaluator(), colors[0], colors[1]).setDuration(300);

        colorAnimation.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animator) {
                float percent = animator.getAnimatedFraction();
                // On the frame that crosses 0.75, the midpoint call comes before that frame's
                // onColorChanged.
                if (!colorChangeNotified && percent >= 0.75) {
                    colorChangeNotified = true;
                    onColorChangeListener.onColorChangeMidpoint();
                }
                onColorChangeListener.onColorChanged((Integer) animator.getAnimatedValue());
            }
        });
        colorAnimation.start();
    }
}
