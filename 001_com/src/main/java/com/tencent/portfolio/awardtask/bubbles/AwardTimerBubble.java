/*
 * Shows a countdown bubble over a page. A timer of count_down seconds, 8 by default, runs inside a
 * guide that covers the whole container. When the timer finishes, the task is flagged for reward
 * and either shows its reward content or is closed with an error toast. The bubble always takes
 * the delayed path, first loading the countdown logo with Glide when one is configured.
 * useSyncGuide makes showGuideSync call this class's createGuide.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.app.Activity;
import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.text.TextUtils;

import com.bumptech.glide.Glide;
import com.bumptech.glide.request.target.SimpleTarget;
import com.bumptech.glide.request.transition.Transition;
import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.task.SyncTaskBubble;
import com.tencent.portfolio.awardtask.OperationTaskManager;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.task.CommonTimerOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.bannerbubble.TimerBubbleComponent;
import com.tencent.portfolio.utils.TPActivityCheck;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

/**
 * 倒计时任务气泡
 */
public class AwardTimerBubble extends AbstractBubble {
    /**
     * Sets the layout before the base flow: a Y offset of two thirds of the screen height in dip,
     * an X offset of -17 and a 300 ms delay. Because of the delay, tryShowBubble never shows this
     * bubble at once.
     */
    @Override
    public void showBubble(PopParams popParams, AbstractOperationTask task) {
        popParams.layoutMode = JarEnv.pix2dip((float)(JarEnv.sScreenHeight * 2.f / 3.f));
        popParams.shouldShow = false;
        popParams.delayMs = 300;
        popParams.displayMode = -17;
        super.showBubble(popParams,task);
    }

    /**
     * Returns the pop config text unchanged; the base class formats it.
     */
    @Override
    public String getPopText(PopParams popParams) {
        return popParams.popConfig.text;
    }

    /**
     * Prefers the pop text filled with rewardName by AwardUtils. If that gives nothing, the text
     * is "+" plus the name, so name X gives +X. With no rewardName it returns a fixed fallback
     * label.
     */
    public String getRewardText(PopParams popParams) {
        if (!TextUtils.isEmpty(popParams.rewardName)) {
            String rewardText = "";
            if (popParams.popConfig != null && !TextUtils.isEmpty(popParams.popConfig.text)) {
                rewardText = AwardUtils.formatRewardText(popParams.popConfig.text, popParams.rewardName);
            }

            if (TextUtils.isEmpty(rewardText)) {
                return "+" + popParams.rewardName;
            }

            return rewardText;
        }
        return "得奖励";
    }

    /**
     * When an activity and countdown_logo both exist, the base delayed flow starts only after
     * Glide finishes. On success the bitmap is stored in popParams.icon; on failure the flow goes
     * on without it. An invalid activity stops everything.
     */
    @Override
    protected void showDelayed(final PopParams popParams, final AbstractOperationTask task) {
        TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        if (config == null) {
            return;
        }

        final Activity activity = getActivity(popParams);
        if (activity != null && !TextUtils.isEmpty(config.countdown_logo)) {
            if (TPActivityCheck.isActivityInvalid((Context) activity)) {
                return;
            }

            Glide.with(activity).asBitmap().load(config.countdown_logo).into(new SimpleTarget<Bitmap>() {
                @Override
                public void onResourceReady(Bitmap resource, Transition<? super Bitmap> transition) {
                    popParams.icon = resource;
                    AwardTimerBubble.super.showDelayed(popParams, task);
                }

                @Override
                public void onLoadFailed( Drawable errorDrawable) {
                    AwardTimerBubble.super.showDelayed(popParams, task);
                }
            });
        } else {
            super.showDelayed(popParams,task);
        }
    }

    /**
     * Marks the bubble started rather than complete, so isAvailable turns down repeat pops for
     * this actId while the timer runs; onFinish marks it complete.
     */
    @Override
    public TPFunctionGuide createGuide(final PopParams popParams,final AbstractOperationTask task) {
        if (TaskUtils.isTaskInContainer(popParams.popType, popParams.taskContainer) == false || popParams.popConfig == null) {
            return null;
        }

        final TaskConfig config = TaskUtils.getTaskConfig(popParams.popType);
        if (config == null) {
            return null;
        }

        TaskUtils.markBubbleStarted(popParams.actId, popParams.taskContainer);

        final TimerBubbleComponent component = new TimerBubbleComponent();
        // count_down overrides the 8-second default. For example, "15" gives 15, while an empty or
        // non-numeric value keeps 8.
        int countDown = 8;
        if (!TextUtils.isEmpty(popParams.popConfig.count_down)) {
            try {
                countDown = Integer.parseInt(popParams.popConfig.count_down);
            } catch (NumberFormatException e) {
                e.toString();
            }
        }

        component.setDuration(countDown);

        // The count is filled into countDownText; if that gives nothing, the title falls back to a
        // fixed label built around the count.
        String rewardText = "" + countDown;
        String countDownText = AwardUtils.fillSecondText(popParams.popConfig.countDownText, rewardText);
        if (TextUtils.isEmpty(countDownText)) {
            component.setTitle("浏览" + countDown + "秒");
        } else {
            component.setTitle(countDownText);
        }

        component.setJumpText(getRewardText(popParams));

        component.setTopBitmap(popParams.icon);

        component.setYOffset(popParams.layoutMode);

        component.setXOffset(popParams.displayMode);

        component.setTimerListener(new TimerBubbleComponent.TimerListener() {
            // Limits the early task start in onTick to one call per timer.
            private boolean warned;

            @Override
            public void onFinish(int finalCount) {
                // Completion is marked and the reward flagged before the activity check, so both
                // hold even if the page is gone.
                TaskUtils.markBubbleComplete(popParams.actId,popParams.taskContainer);

                task.needsReward = true;

                if (TPActivityCheck.isActivityInvalid(popParams.container.getContext())) {
                    return;
                }

                // Only a timer task whose pop was shown puts its reward text, button text and back
                // url into the bubble. Any other task is closed, and an error toast is shown when
                // an activity is found.
                if (task instanceof CommonTimerOperationTask && task.isPopShown) {
                    CommonTimerOperationTask lgxTask = (CommonTimerOperationTask)task;
                    component.setContent(lgxTask.rewardText,lgxTask.buttonText,lgxTask.popBackUrl);
                } else {
                    OperationTaskManager.getInstance().closeTask(popParams.container.getContext(), popParams.popType);
                    Activity activity = getActivity(popParams);
                    if (activity != null) {
                        ((AbstractOperationTask)task).showErrorToast(config,activity,null,popParams.container);
                    }
                }
            }

            @Override
            public void onTick(int countDownSeconds) {
                // The first tick at or below 3 seconds starts the task ahead of the finish; later
                // ticks do not.
                if (countDownSeconds <= 3 && !warned) {
                    warned = true;
                    Activity activity = getActivity(popParams);
                    if (activity != null) {
                        task.startTaskOptional(popParams.popType,activity,popParams.container,false);
                    }
                }
            }
        });

        component.setCloseListener(new TimerBubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean shouldLog) {
                // Any close, logged or not, closes the whole task.
                OperationTaskManager.getInstance().closeTask(popParams.container.getContext(), popParams.popType);
            }
        });

        // The guide dims the container under a semi-transparent overlay, stays until closed, and
        // lets touches reach other areas.
        TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(popParams.container)
                .setAlpha(150)// 设置蒙层透明度
                .setAutoDismiss(false) //气泡不自动消失
                .setOverlayTarget(true)
                .setOutsideTouchable(true);//touch其他区域
        builder.addComponent(component);
        final TPFunctionGuide customGuide = builder.createGuide();
        customGuide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {

            }

            @Override
            public void onGuideDismiss() {
                //停止计时
                component.stop();
            }
        });
        customGuide.showGuideView(popParams.container, false);

        // Bound under actId directly, not getBubbleName, as a synchronous bubble holding the guide
        // and the timer component.
        SyncTaskBubble bubble = new SyncTaskBubble(popParams.anchorView,customGuide,component);
        TaskUtils.bindBubbleToTask(popParams.popType, popParams.actId,
                popParams.taskContainer, bubble);

        return customGuide;
    }

    @Override
    public boolean useSyncGuide(PopParams popParams) {
        return true;
    }
}
