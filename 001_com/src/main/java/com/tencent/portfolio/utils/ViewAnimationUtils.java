/*
 * Fades a view out or in with a 300 ms alpha animation and reports completion through
 * IAnimationEndListener. Visibility is set before the animation starts and again when it ends; a
 * null view is ignored and a null listener is skipped.
 */
package com.tencent.portfolio.utils;

import android.view.View;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;

public class ViewAnimationUtils {

    /**
     * 淡出
     */
    public static void hideWithAnimation(final View view, IAnimationEndListener endListener)
    {
        if (null == view)
        {
            return;
        }
        // INVISIBLE keeps the view's layout space during the fade; onAnimationEnd then switches to
        // GONE, which frees it.
        view.setVisibility(View.INVISIBLE);
        AlphaAnimation sda = new AlphaAnimation(1, 0);
        sda.setDuration(300L);
        sda.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.GONE);
                if (endListener != null) {
                    endListener.onEnd(view);
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(sda);
    }


    /**
     * 淡入
     */
    public static void showWithAnimation(final View view, IAnimationEndListener endListener)
    {
        if (null == view)
        {
            return;
        }
        // The view is visible from the first frame, starting at alpha 0.
        view.setVisibility(View.VISIBLE);
        AlphaAnimation sda = new AlphaAnimation(0, 1);
        sda.setDuration(300L);
        sda.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationEnd(Animation animation) {
                view.setVisibility(View.VISIBLE);
                if (endListener != null) {
                    endListener.onEnd();
                }
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }

            @Override
            public void onAnimationStart(Animation animation) {
            }
        });
        view.startAnimation(sda);
    }

    /**
     * Both methods are abstract, so every listener implements both, though hiding calls only
     * onEnd(View) and showing only onEnd().
     */
    public interface IAnimationEndListener{

        void onEnd();
        void onEnd(View view);
    }
}
