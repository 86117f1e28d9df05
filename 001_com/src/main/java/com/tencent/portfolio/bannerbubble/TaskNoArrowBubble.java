/*
 * A wrap-width bubble with no arrow, used for tasks. Its default background is the task colour, or
 * banner blue for style 1, and its left icon can wait for a Lottie preload. applyIcon holds the
 * blocking key "leftLottie" from the start of the preload until it succeeds or fails, then passes
 * the params to setIcon; params without a Lottie URL go to setIcon at once.
 */
package com.tencent.portfolio.bannerbubble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

public class TaskNoArrowBubble extends WrapNoArrowBubbleComponent {

    private LottieAnimationView leftLottieView;
    private int style;

    public TaskNoArrowBubble(ViewGroup rootView) {
        super(rootView);
        // Runs after the base constructor has already inflated and wired the views, and replaces
        // the banner blue default.
        defaultBgColor = context.getResources().getColor(R.color.func_utils_task_bg_Color);
    }

    /**
     * Numbered as the float bubbles' BubbleStyle: 1 is the blue style, whose default background
     * is the banner blue instead of the task colour. A colour set with setBgColor still wins.
     */
    public void setStyle(int style) {
        this.style = style;
    }

    @Override
    public View getView(LayoutInflater layoutInflater) {
        // The switch happens here, so setStyle must come before getView; once switched,
        // defaultBgColor stays banner blue for this instance.
        if (style == 1) {
            defaultBgColor = context.getResources().getColor(R.color.func_utils_Banner_blue_Color);
        }
        return super.getView(layoutInflater);
    }

    public void applyIcon(IconParams params) {
        if (params == null) return;
        if (!TextUtils.isEmpty(params.lottieUrl)) {
            hasIcon = true;
            addBlockingKey("leftLottie");
            leftLottieView = new LottieAnimationView(context);
            LottieViewPropertyManager manager = new LottieViewPropertyManager(leftLottieView);
            manager.setPreload(true);
            manager.setLottieAnimationPreparedListener(new LottieViewPropertyManager.LottieAnimationPreparedListener() {
                @Override
                public void onLottieAnimationPrepard() {
                    TaskNoArrowBubble.this.setIcon(params);
                    TaskNoArrowBubble.this.removeBlockingKey("leftLottie");
                }

                @Override
                public void onLottieLoadFailed() {
                    // With the URL cleared, setIcon falls back to imageUrl or the default icon;
                    // the caller's params keep this change.
                    params.lottieUrl = null;
                    TaskNoArrowBubble.this.setIcon(params);
                    TaskNoArrowBubble.this.removeBlockingKey("leftLottie");
                }
            });
            manager.setAnimationJsonSource(params.lottieUrl);
            manager.commitChanges();
        } else {
            setIcon(params);
        }
    }
}
