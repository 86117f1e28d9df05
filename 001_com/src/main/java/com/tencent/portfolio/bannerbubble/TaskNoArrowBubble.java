package com.tencent.portfolio.bannerbubble;

import android.text.TextUtils;
import android.view.ViewGroup;

import com.airbnb.lottie.LottieAnimationView;
import com.tencent.portfolio.operation.R;
import com.tencent.portfolio.widget.lottie.LottieViewPropertyManager;

public class TaskNoArrowBubble extends WrapNoArrowBubbleComponent {

    private LottieAnimationView leftLottieView;

    public TaskNoArrowBubble(ViewGroup rootView) {
        super(rootView);
        defaultBgColor = context.getResources().getColor(R.color.func_utils_task_bg_Color);
    }


    /**
     * Same preload-then-apply flow as TaskBubbleComponent. The "leftLottie" key holds display
     * until the preload succeeds or fails.
     */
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
                    // After a failed preload, this forces the image/default fallback. It mutates
                    // the shared params.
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
