/*
 * Specialises the arrow bubble for tasks: the close icon is on, the default background is the task
 * colour, and options set before getView control end alignment, the Lottie repeat count, the arrow
 * offset and click-to-dismiss. applyIcon preloads a Lottie file on a spare view while holding the
 * blocking key "leftLottie". Only after the preload succeeds or fails does it hand the params to
 * the base setIcon, which calls the overridden setLottieIcon, so the repeat count reaches the
 * animation that is shown.
 */
package com.tencent.portfolio.bannerbubble;

import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

/**
 * 带箭头的任务气泡
 */
public class TaskBubbleComponent extends ArrowBubble {
    private LottieAnimationView leftLottieView;
    private boolean alignEnd;
    private int repeatCount;

    public TaskBubbleComponent(View anchor, ViewGroup rootView) {
        super(anchor, rootView);
        setCloseVisible(true);
        // Replaces the banner blue set by the base field initializer.
        defaultBgColor = context.getResources().getColor(R.color.func_utils_task_bg_Color);
    }

    /**
     * An end-aligned bubble ends at its target (fit position 96) unless a fit position was fixed.
     */
    public void setAlignEnd(boolean alignEnd) {
        this.alignEnd = alignEnd;
    }

    /**
     * Repeat count of the Lottie icon (-1 repeats it forever); 0 leaves the icon's loop setting.
     */
    public void setRepeatCount(int repeatCount) {
        this.repeatCount = repeatCount;
    }

    @Override
    public View getView(LayoutInflater inflater) {
        if (alignEnd && !fixedPosition) {
            setFixedPosition(96);
        }
        return super.getView(inflater);
    }

    @Override
    public void setLottieIcon(String lottieUrl, boolean loop) {
        super.setLottieIcon(lottieUrl, loop);
        int count = iconLottieContainer != null ? iconLottieContainer.getChildCount() : 0;
        // The last child is the view super.setLottieIcon has just added, because the base method
        // clears the container first; the count check covers the case where the views were missing
        // and nothing was added.
        if (repeatCount != 0 && count > 0 && iconLottieContainer.getChildAt(count - 1) instanceof LottieAnimationView) {
            ((LottieAnimationView) iconLottieContainer.getChildAt(count - 1)).setRepeatCount(repeatCount);
        }
    }

    public void setArrowOffset(int offset) {
        // Stored as an extra vertical offset and applied straight away through updateOffsetY.
        extraOffsetY = offset;
        updateOffsetY();
    }

    /**
     * A click on the bubble itself dismisses it.
     */
    public void setDismissOnClick(boolean dismissOnClick) {
        // Passing false sets a null listener, which also removes the content click that initViews
        // attached for setOnBubbleClickListener.
        contentView.setOnClickListener(dismissOnClick ? v -> dismiss() : null);
    }

    /**
     * The arrow is drawn in the bubble's colour, so this sets that colour (setBgColor takes it
     * as a string).
     */
    public void setArrowColorValue(int color) {
        this.bgColor = color;
        this.hasBgColor = true;
    }


    public void applyIcon(IconParams params) {
        if (params == null || context == null) return;
        if (!TextUtils.isEmpty(params.lottieUrl)) {
            hasIcon = true;
            this.addBlockingKey("leftLottie");
            leftLottieView = new LottieAnimationView(context);
            LottieViewPropertyManager manager = new LottieViewPropertyManager(leftLottieView);
            manager.setPreload(true);
            manager.setLottieAnimationPreparedListener(new LottieViewPropertyManager.LottieAnimationPreparedListener() {
                @Override
                public void onLottieAnimationPrepard() {
                    TaskBubbleComponent.super.setIcon(params);
                    TaskBubbleComponent.this.removeBlockingKey("leftLottie");
                }

                @Override
                public void onLottieLoadFailed() {
                    // Clearing the URL makes the base setIcon fall through to imageUrl or the
                    // default icon; the caller's params object keeps this change.
                    params.lottieUrl = null;
                    TaskBubbleComponent.super.setIcon(params);
                    TaskBubbleComponent.this.removeBlockingKey("leftLottie");
                }
            });
            manager.setAnimationJsonSource(params.lottieUrl);
            manager.commitChanges();
        } else {
            super.setIcon(params);
        }
    }

}
