/*
 * Shows a timed, arrowless guide bubble over the quote page's target view for an award task, then
 * routes its close and timeout events back to task bookkeeping. configureParams forces the
 * position and the no-arrow flag before the base configuration runs. showBubble checks that the
 * task may show, that popInfo and the server TaskConfig exist, and then records the show. It then
 * builds a TimerNoArrowBubbleComponent, wraps it in a TPFunctionGuide, and registers the pair as a
 * SyncTaskBubble. A manual close closes the task, a timeout at zero or below completes it, and any
 * guide dismissal cancels the timer.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.foundation.framework.task.SyncTaskBubble;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.bannerbubble.NoArrowBubbleComponent;
import com.tencent.portfolio.bannerbubble.TimerNoArrowBubbleComponent;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;
import com.tencent.portfolio.widget.guideview.TPGuideBuilder;

/**
 * 行情页面气泡
 */
public class StockDetailsHangqingBubble extends AbstractBubble {


    /**
     * The forced values are assigned before delegating, so the base configuration runs with them
     * already in place.
     */
    @Override
    public void configureParams(PopParams params, AbstractOperationTask popUtil) {
        //强制指定一些参数
        params.position = 65;
        params.needArrow = false;
        super.configureParams(params, popUtil);
    }

    /**
     * Gating is not done here; showBubble performs the real checks and returns null when they
     * fail.
     */
    @Override
    public boolean shouldShow(PopParams params) {
        return true;
    }

    /**
     * Text precedence is a non-empty popInfo.text, then the 15-second wording for task type "34",
     * then defaultText, then the 3-second wording; e.g. a null popInfo, type "33" and an empty
     * defaultText gives "浏览行情页卡3秒".
     */
    @Override
    public String getBubbleText(PopParams params) {
        if (params.popInfo != null && !TextUtils.isEmpty(params.popInfo.text)) {
            return params.popInfo.text;
        } else if ("34".equals(params.taskType)) {
            return "浏览行情页卡15秒";
        } else {
            return TextUtils.isEmpty(params.defaultText) ? "浏览行情页卡3秒" : params.defaultText;
        }
    }

    @Override
    public TPFunctionGuide showBubble(PopParams params, AbstractOperationTask popUtil) {
        // Each early return yields null before onBubbleShow, so a show is only recorded once
        // eligibility, popInfo and server config all pass.
        if (!TaskUtils.canShow(params.taskType, params.container)) {
            return null;
        }

        if (params.popInfo == null) {
            return null;
        }

        //后台数据
        TaskConfig taskConfig = TaskUtils.getTaskConfig(params.taskType);
        if (taskConfig == null) {
            return null;
        }

        TaskUtils.onBubbleShow(params.taskId, params.container);

        final TimerNoArrowBubbleComponent bubbleComponent = new TimerNoArrowBubbleComponent();
        //气泡文字
        bubbleComponent.setPosition(params.position);
        // popInfo is known non-null here, but its text may be empty; getBubbleText supplies the
        // fallback wording in that case.
        bubbleComponent.setText(getBubbleText(params));

        // The defaults are a countDown of 3 for task type "33" (otherwise 15) and a holdSecond of
        // 3; a non-empty server string overrides each, but an unparseable value such as "abc"
        // keeps the default.
        int countDown = "33".equals(params.taskType) ? 3 : 15;
        int holdSecond = 3;
        if (!TextUtils.isEmpty(params.popInfo.holdSecond)) {
            try {
                holdSecond = Integer.parseInt(params.popInfo.holdSecond);
            } catch (NumberFormatException e) {
                e.toString();
            }
        }
        if (!TextUtils.isEmpty(params.popInfo.countDown)) {
            try {
                countDown = Integer.parseInt(params.popInfo.countDown);
            } catch (NumberFormatException e) {
                e.toString();
            }
        }
        bubbleComponent.setTimer(countDown, holdSecond, true);

        // Server colours are applied only when present, so an empty field leaves the component's
        // own colour unchanged.
        if (!TextUtils.isEmpty(taskConfig.arrow_color)) {
            bubbleComponent.setArrowColor(taskConfig.arrow_color);
        }

        if (!TextUtils.isEmpty(taskConfig.pop_text_color)) {
            bubbleComponent.setTextColor(taskConfig.pop_text_color);
        }

        TPGuideBuilder builder = new TPGuideBuilder();
        builder.setTargetView(params.targetView)
                .setAlpha(150)
                .setAutoDismiss(false)
                .setOverlayTarget(true)
                .setOutsideTouchable(true);
        builder.addComponent(bubbleComponent);
        final TPFunctionGuide guide = builder.createGuide();
        // The guide is dismissed on every close, but only a user-initiated close also closes the
        // task.
        bubbleComponent.setCloseListener(new NoArrowBubbleComponent.CloseListener() {
            @Override
            public void onClose(boolean manual) {
                guide.dismiss();
                if (manual) {
                    TaskUtils.closeTask(params.taskType, params.container);
                }
            }
        });

        // Completion is reported only when the reported count has reached zero or gone below it.
        bubbleComponent.setTimerListener(new TimerNoArrowBubbleComponent.TimerListener() {
            @Override
            public void onTimeout(int countDown) {
                if (countDown <= 0) {
                    TaskUtils.completeTask(params.taskId, params.container);
                }
            }
        });

        guide.setCallback(new TPGuideBuilder.OnVisibilityChangedListener() {
            @Override
            public void onGuideShown() {
            }

            // Dismissal from any cause stops the component's timer, so no completion fires after
            // the bubble is gone.
            @Override
            public void onGuideDismiss() {
                bubbleComponent.cancelTimer();
            }
        });

        bubbleComponent.setGuide(guide);
        guide.showGuideView(params.targetView, false);

        // The registered guide is the same instance that is returned and already showing.
        SyncTaskBubble bubble = new SyncTaskBubble(params.host, guide, bubbleComponent);
        TaskUtils.registerBubble(params.taskType, params.taskId, params.container, bubble);
        return guide;
    }


}
