/*
 * Task bubble for a hot-list page that shows a guide without an arrow and binds it to its task.
 * showBubble sets a half-screen Y offset and a 300 ms delay, then delegates to AbstractBubble.
 * createGuide returns null unless the task is in the page's task container and the config,
 * container and context all exist. Otherwise it marks the bubble complete, shows a
 * TaskNoArrowBubble styled from TaskConfig, and registers it with TaskUtils as a SyncTaskBubble.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.foundation.JarEnv;
import com.tencent.foundation.framework.task.SyncTaskBubble;
import com.tencent.portfolio.awardtask.data.TaskConfig;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.awardtask.utils.TaskUtils;
import com.tencent.portfolio.bannerbubble.IconParams;
import com.tencent.portfolio.bannerbubble.TaskNoArrowBubble;
import com.tencent.portfolio.widget.guideview.TPFunctionGuide;

/**
 * 热门榜页面的任务气泡
 */
public class HotBangBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        // Half the screen height in dip; createGuide uses it as the component's base Y offset.
        params.layoutMode = JarEnv.pix2dip(JarEnv.sScreenHeight / 2f);
        params.shouldShow = false;
        params.delayMs = 300;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Pop type "51" gets share wording and "49" gets add-to-watchlist wording; every other
        // type gets the tap-a-stock wording.
        if ("51".equals(params.popType)) {
            return AwardUtils.formatPopText(params, "分享给好友，阅读后得");
        } else if ("49".equals(params.popType)) {
            return AwardUtils.formatPopText(params, "股票加自选，得");
        } else {
            return AwardUtils.formatPopText(params, "点击股票，得");
        }
    }

    @Override
    public TPFunctionGuide createGuide(PopParams params, AbstractOperationTask task) {
        if (!TaskUtils.isTaskInContainer(params.popType, params.taskContainer)
                || params.popConfig == null || params.container == null || params.container.getContext() == null) {
            return null;
        }

        TaskConfig config = TaskUtils.getTaskConfig(params.popType);
        if (config == null) {
            return null;
        }

        // Marked complete for this actId and container once all checks pass, before the component
        // is built or shown.
        TaskUtils.markBubbleComplete(params.actId, params.taskContainer);
        final TaskNoArrowBubble component = new TaskNoArrowBubble(params.container);
        component.setBaseOffsetY(params.layoutMode);
        component.setText(params.popConfig.text);
        if (!TextUtils.isEmpty(config.arrow_color)) {
            component.setBgColor(config.arrow_color);
        }
        if (!TextUtils.isEmpty(config.pop_text_color)) {
            component.setTextColor(config.pop_text_color);
        }
        // The Lottie animation loops only when small_reward_logo_lottie_loop is "1";
        // small_reward_logo supplies the static image.
        component.applyIcon(new IconParams.Builder()
                .lottieUrl(config.small_reward_logo_lottie)
                .loop("1".equals(config.small_reward_logo_lottie_loop))
                .imageUrl(config.small_reward_logo).build());

        component.setStyle(1);
        component.show();

        // 将气泡绑定到任务
        SyncTaskBubble boundBubble = new SyncTaskBubble(params.anchorView, component.getGuide(), component);
        // Registers the anchor view, guide and component under popType, actId and container.
        TaskUtils.bindBubbleToTask(params.popType, params.actId, params.taskContainer, boundBubble);
        return component.getGuide();
    }

    @Override
    public boolean useSyncGuide(PopParams params) {
        return true;
    }
}
