/*
 * Shows a short reward toast inside a parent view group. show inflates a text and icon view, adds
 * it to the parent and starts a 350 ms fade-in. When the fade-in ends, the view waits 1100 ms, or
 * 2000 ms for titles longer than 8 characters, then fades out over 350 ms and is removed from the
 * parent. An empty title shows nothing, and a null icon falls back to the bundled coin drawable.
 */
package com.tencent.portfolio.dailytask;

import android.content.Context;
import android.graphics.Bitmap;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.ViewGroup;
import android.view.animation.AlphaAnimation;
import android.view.animation.Animation;
import android.widget.ImageView;
import android.widget.TextView;

import com.tencent.portfolio.function_UtilsModle.R;

public class AwardToast {

    public static void show(Context context, final ViewGroup parent, String title, Bitmap icon) {
        if (TextUtils.isEmpty(title)) {
            return;
        }

        LayoutInflater inflater = LayoutInflater.from(context);
        final ViewGroup toast = (ViewGroup) inflater.inflate(R.layout.award_toast_layout, parent, false);
        TextView text = toast.findViewById(R.id.tips);
        text.setText(title);

        ImageView image = toast.findViewById(R.id.tips_iv);
        if (icon != null) {
            image.setImageBitmap(icon);
        } else {
            image.setImageResource(R.drawable.award_coin);
        }

        parent.addView(toast);
        // Example: a 10-character title stays 350 + 2000 + 350 = 2700 ms before removal, and an
        // 8-character one 350 + 1100 + 350 = 1800 ms.
        fadeInThenOut(parent, toast, title.length() > 8);
    }

    private static void fadeOut(final ViewGroup parent, final ViewGroup view) {
        // Drops any animation still attached to the toast before the fade-out starts.
        view.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(1.0f, 0.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Removal is posted to the parent, not done inside onAnimationEnd, so the
                // hierarchy is not changed during the animation callback of the view being
                // removed.
                parent.post(new Runnable() {
                    @Override
                    public void run() {
                        parent.removeView(view);
                    }
                });
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        alphaAnimation.setDuration(350);
        view.startAnimation(alphaAnimation);
    }

    private static void fadeInThenOut(final ViewGroup parent, final ViewGroup view, final boolean longDelay) {
        view.clearAnimation();

        AlphaAnimation alphaAnimation = new AlphaAnimation(0.0f, 1.0f);
        alphaAnimation.setAnimationListener(new Animation.AnimationListener() {
            @Override
            public void onAnimationStart(Animation animation) {
            }

            @Override
            public void onAnimationEnd(Animation animation) {
                // Keeps the fully visible toast for the chosen delay, then starts the fade-out.
                view.postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        fadeOut(parent, view);
                    }
                }, longDelay ? 2000 : 1100);
            }

            @Override
            public void onAnimationRepeat(Animation animation) {
            }
        });

        alphaAnimation.setDuration(350);
        view.startAnimation(alphaAnimation);
    }


}
