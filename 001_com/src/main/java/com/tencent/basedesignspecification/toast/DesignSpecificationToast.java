/*
 * Shows one pill-shaped text toast near the top of an activity's window, as an enum singleton that
 * reuses one text view, one main-thread Handler and two animators. showToast sizes the view to its
 * text, drops pending callbacks and running animations, detaches the view from any old parent,
 * then after 300 ms attaches it to the activity's decor view and starts the enter animator. The
 * enter step slides down from 88 dp to 104 dp while fading in; when it ends it schedules the exit
 * step after mShowDuration, which slides back up, fades out, clears the text and detaches the
 * view. mIsAnimating links the two steps: cancelling either clears it, so a cancelled step never
 * chains into the next.
 */
package com.tencent.basedesignspecification.toast;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.FloatEvaluator;
import android.animation.ValueAnimator;
import android.app.Activity;
import android.content.res.Configuration;
import android.os.Handler;
import android.os.Looper;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import com.tencent.appconfig.PConfigurationCore;
import com.tencent.basedesignspecification.R;
import com.tencent.basedesignspecification.toast.animation.BezierInterpolator;
import com.tencent.portfolio.utils.TPJarEnv;

import me.grantland.widget.AutofitTextView;

/**
 * 设计规范-Toast实现
 */
public enum DesignSpecificationToast {
    /**
     * The only instance; every field below is shared by all callers and activities, and showToast
     * synchronizes on it.
     */
    INSTANCE;
    // maxWidth 最大宽度（屏幕宽度-左右边距）
    private final static float mMaxWidth = TPJarEnv.screenWidth - TPJarEnv.dpToPx(62.0F);
    // 单侧内边距
    private final static float mGapWidth = TPJarEnv.dpToPx(16.0F);
    // handler
    private Handler mHandler;
    // 文本组件
    private AutofitTextView mTextView;
    // 显示持续时长
    private int mShowDuration = 1100;
    // 开始动画
    private Animator mBeginAnimator;
    // 结束动画
    private Animator mEndAnimator;
    // 是否正在执行动画
    private boolean mIsAnimating = false;

    /**
     * Screen size in the current orientation, refreshed by each showToast; both update listeners
     * read curScreenHeight to recompute the bottom margin every frame.
     */
    private float curScreenWidth = TPJarEnv.screenWidth;
    private float curScreenHeight = TPJarEnv.screenHeight;

    /**
     * init
     */
    private void init() {
        // Creates the shared objects on first use only; the view is built from the application
        // context, not an activity, so the same view can be attached to whichever activity's decor
        // view calls next.
        if (mHandler == null) {
            // Bound to the main looper, so every posted runnable below touches views on the UI
            // thread.
            mHandler = new Handler(Looper.getMainLooper());
        }
        if (mTextView == null) {
            mTextView = new AutofitTextView(PConfigurationCore.sApplicationContext);
            mTextView.setTextSize(TypedValue.COMPLEX_UNIT_SP, 14f);
            mTextView.setTextColor(PConfigurationCore.sApplicationContext.getResources()
                    .getColor(R.color.specification_toast_text_color));
            mTextView.setBackground(PConfigurationCore.sApplicationContext
                    .getDrawable(R.drawable.common_specification_toast_bg));
            mTextView.setGravity(Gravity.CENTER);
            // Single line makes the autofit view shrink the text to the capped width instead of
            // wrapping.
            mTextView.setSingleLine();
            mTextView.setIncludeFontPadding(false);
        }
        if (mBeginAnimator == null) {
            mBeginAnimator = initBeginStepAnimation();
        }
        if (mEndAnimator == null) {
            mEndAnimator = initEndStepAnimation();
        }
    }

    /**
     * 显示
     *
     * @param activity activity
     * @param content  content
     */
    synchronized public void showToast(Activity activity, String content) {
        if (activity == null || activity.isFinishing()) {
            return;
        }
        init();
        // Text equal to what the view still shows is ignored; the text is cleared only when a full
        // exit step finishes, so repeating the message on screen does nothing.
        if (TextUtils.isEmpty(content) || TextUtils.equals(mTextView.getText(), content)) {
            return;
        }
        // 计算持续时间
        mShowDuration = content.length() > 8 ? 2000 : 1100;
        FrameLayout decorView;
        try {
            // A failed cast or lookup aborts silently without showing anything.
            decorView = (FrameLayout) activity.getWindow().getDecorView();
        } catch (Exception exception) {
            return;
        }
        // 计算宽度
        float textLength = mTextView.getPaint().measureText(content);
        // Width is capped at mMaxWidth before padding, e.g. text measuring 300 px with a 48 px gap
        // (16 dp at 3x density) gives a 396 px toast.
        textLength = textLength > mMaxWidth ? mMaxWidth : textLength;
        float toastWidth = textLength + mGapWidth * 2;
        float toastHeight = TPJarEnv.dpToPx(32.0F);

        FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams((int) toastWidth, (int) toastHeight);
        if (decorView.getResources().getConfiguration().orientation ==
                Configuration.ORIENTATION_LANDSCAPE) {
            // 横屏宽高转换
            curScreenWidth = TPJarEnv.screenHeight;
            curScreenHeight = TPJarEnv.screenWidth;
        } else {
            curScreenWidth = TPJarEnv.screenWidth;
            curScreenHeight = TPJarEnv.screenHeight;
        }
        // 距离左右边距
        float margin = (curScreenWidth - toastWidth) / 2.f;
        float topMargin = TPJarEnv.dpToPx(88.0F);
        // With NO_GRAVITY the FrameLayout places the view by margins alone; e.g. a 2000 px screen
        // with a 264 px top and 96 px height gives a 1640 px bottom margin, pinning a fixed band.
        float bottomMargin = curScreenHeight - topMargin - toastHeight;

        layoutParams.setMargins((int) margin, (int) topMargin, (int) margin, (int) bottomMargin);
        layoutParams.gravity = Gravity.NO_GRAVITY;

        //移除一些handler
        if (mHandler != null) {
            // Null token removes every pending runnable: an earlier delayed add, a scheduled exit
            // start and pending removals.
            mHandler.removeCallbacksAndMessages(null);
        }
        if (mBeginAnimator != null) {
            // Cancelling fires onAnimationCancel, which clears mIsAnimating so the cancelled step
            // does not chain onward.
            mBeginAnimator.cancel();
        }
        if (mEndAnimator != null) {
            mEndAnimator.cancel();
        }
        if (mTextView.getParent() != null) {
            // Posted before the delayed add below, so on the same looper the removal runs first.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if (mTextView.getParent() != null) {
                        ((ViewGroup) mTextView.getParent()).removeView(mTextView);
                    }
                }
            });
        }
        mHandler.postDelayed(new Runnable() {

            @Override
            public void run() {
                // Adds only when detached, since addView throws for a view that already has a
                // parent.
                if (mTextView.getParent() == null) {
                    mTextView.setText(content);
                    // Starts invisible; the enter step fades it in.
                    mTextView.setAlpha(0f);
                    decorView.addView(mTextView, layoutParams);
                    showToastInner();
                }
            }
        }, 300);
    }

    private void showToastInner() {
        if (mBeginAnimator != null && mEndAnimator != null) {
            mBeginAnimator.start();
            // Set after start so the enter step's end callback chains into the exit step.
            mIsAnimating = true;
        }
    }

    private Animator initBeginStepAnimation() {
        // Animates the top margin downward by 16 dp, from the 88 dp used in showToast to 104 dp.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(TPJarEnv.dpToPx(88.0F), TPJarEnv.dpToPx(104.0F));
        valueAnimator.setInterpolator(new BezierInterpolator(0.15f, 0.12f, 0.0f, 1.0f));
        valueAnimator.setEvaluator(new FloatEvaluator());
        // 动画持续时间300ms
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topMargin = ((Float) animation.getAnimatedValue()).intValue();
                // Bottom margin follows the top so the view keeps its 32 dp height as it moves.
                int bottomMargin = (int) curScreenHeight - topMargin - TPJarEnv.dpToPx(32.0F);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                layoutParams.bottomMargin = bottomMargin;
                //alpha
                float alpha = animation.getAnimatedFraction();
                // Opacity rises from 0 to 1 together with the slide.
                mTextView.setAlpha(alpha);
                // New margins take effect only after the parent lays out again.
                if (mTextView.getParent() != null) {
                    ((ViewGroup) mTextView.getParent()).requestLayout();
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                // Chains only when the step ended normally, not after a cancel.
                if (mIsAnimating) {
                    //延迟执行下一个动画
                    mHandler.postDelayed(new Runnable() {
                        @Override
                        public void run() {
                            if (mEndAnimator != null) {
                                mEndAnimator.start();
                            }
                        }
                    }, mShowDuration);
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsAnimating = false;
            }
        });
        return valueAnimator;
    }

    private Animator initEndStepAnimation() {
        // Mirror of the enter step: slides from 104 dp back up to 88 dp.
        ValueAnimator valueAnimator = ValueAnimator.ofFloat(TPJarEnv.dpToPx(104.0F), TPJarEnv.dpToPx(88.0F));
        valueAnimator.setInterpolator(new BezierInterpolator(0.15f, 0.12f, 0.0f, 1.0f));
        valueAnimator.setEvaluator(new FloatEvaluator());
        // 动画持续时间300ms
        valueAnimator.setDuration(300);
        valueAnimator.addUpdateListener(new ValueAnimator.AnimatorUpdateListener() {
            @Override
            public void onAnimationUpdate(ValueAnimator animation) {
                int topMargin = ((Float) animation.getAnimatedValue()).intValue();
                int bottomMargin = (int) curScreenHeight - topMargin - TPJarEnv.dpToPx(32.0F);
                FrameLayout.LayoutParams layoutParams = (FrameLayout.LayoutParams) mTextView.getLayoutParams();
                layoutParams.topMargin = topMargin;
                layoutParams.bottomMargin = bottomMargin;
                //alpha
                float alpha = animation.getAnimatedFraction();
                // Opacity falls from 1 to 0.
                mTextView.setAlpha(1 - alpha);
                if (mTextView.getParent() != null) {
                    ((ViewGroup) mTextView.getParent()).requestLayout();
                }
            }
        });
        valueAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                if (mIsAnimating) {
                    // Clearing the text lets the same content be shown again, since showToast
                    // skips text equal to the current one.
                    mTextView.setText("");
                    if (mTextView.getParent() != null) {
                        final ViewGroup parent = (ViewGroup) mTextView.getParent();
                        mHandler.post(new Runnable() {
                            @Override
                            public void run() {
                                // Removal is posted rather than done inside the animator callback.
                                parent.removeView(mTextView);
                            }
                        });
                    }
                    mIsAnimating = false;
                }
            }

            @Override
            public void onAnimationCancel(Animator animation) {
                mIsAnimating = false;
            }
        });
        return valueAnimator;
    }

}
