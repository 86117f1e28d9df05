/*
 * Fades a view out over 300 ms or in over 300 ms with an alpha animation. Visibility is switched
 * only when the animation ends, and the listener is told then. A null view returns at once and the
 * listener is never called.
 */
package com.tencent.portfolio.live.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class LiveViewAnimation {
    private static String logTag = "LiveViewAnimation";

    public static void fadeOut(final View view, final IAnimationEndListener lsn) {
        if (view == null) {
            return;
        }
        // The view stays visible while it fades and is set to GONE only at the end.
        AlphaAnimation alphaAnim = new AlphaAnimation(1.0f, 0.0f);
        alphaAnim.setDuration(300);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                // The listener is used without a null check, so callers must pass one.
                lsn.onFadeOutEnd(view);
            }
        });
        view.startAnimation(alphaAnim);
    }

    public static void fadeIn(final View view, final IAnimationEndListener lsn) {
        if (view == null) {
            return;
        }
        AlphaAnimation alphaAnim = new AlphaAnimation(0.0f, 1.0f);
        alphaAnim.setDuration(300);
        alphaAnim.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // VISIBLE is applied only once the fade has finished, and onFadeInEnd receives no
                // view.
                view.setVisibility(View.VISIBLE);
                lsn.onFadeInEnd();
            }
        });
        view.startAnimation(alphaAnim);
    }

    public interface IAnimationEndListener {
        public void onFadeOutEnd(View view);

        public void onFadeInEnd();
    }
}
