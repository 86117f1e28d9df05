/*
 * Add-to-watchlist task bubble on a recommendation page. Before delegating to AbstractBubble,
 * showBubble presets PopParams: step index 80, retryCount -1, auto dismiss, not cancelable, and
 * fromCache. isAvailable turns the bubble down when the container already holds a
 * UserGuideMaskView, and getBubbleName adds the container's string tag to actId.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.view.ViewGroup;

import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;
import com.tencent.portfolio.widget.guideview.UserGuideMaskView;

/**
 * 推荐页面中加自选股的气泡
 */
public class RecommendAddBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        params.setStepIndex(80);
        params.retryCount = -1;
        params.autoDismiss = true;
        params.cancelable = false;
        params.layoutMode = -5;
        params.fromCache = true;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        return AwardUtils.formatPopText(params, "领取到自选，得");
    }

    /**
     * Needs a task container that holds this popType; a null container or one with no children
     * counts as having no mask.
     */
    @Override
    public boolean isAvailable(PopParams params) {
        return params.taskContainer != null
                && params.taskContainer.isInTask(params.popType)
                && !hasMaskView(params.container);
    }

    private boolean hasMaskView(ViewGroup container) {
        if (container != null && container.getChildCount() > 0) {
            for (int index = 0; index < container.getChildCount(); index++) {
                if (container.getChildAt(index) instanceof UserGuideMaskView) {
                    return true;
                }
            }
        }
        return false;
    }

    /**
     * For example, actId "a1" with container tag "list" gives "a1list"; a null or non-String tag
     * leaves "a1".
     */
    @Override
    protected String getBubbleName(PopParams params) {
        // 容器带有字符串标签时，拼接到气泡名称后
        if (params.container != null && params.container.getTag() instanceof String) {
            return params.actId + (String) params.container.getTag();
        } else {
            return params.actId;
        }
    }
}
