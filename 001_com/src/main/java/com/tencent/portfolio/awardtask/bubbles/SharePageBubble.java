/*
 * Share-task bubble. It sets layoutMode 15 and retryCount -1 before delegating to AbstractBubble,
 * and it chooses its text by pop type.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.TaskConstants;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 分享任务的气泡
 */
public class SharePageBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        params.layoutMode = 15;
        params.retryCount = -1;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Known task types show popConfig.text, or a fixed "share outside to get the reward" line
        // when that is empty. Every other type gets the share prefix plus the reward through
        // formatPopText.
        if (TaskConstants.isKnownTask(params.popType)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                return params.popConfig.text;
            } else {
                return "分享到外部，即可获得奖励";
            }
        } else {
            return AwardUtils.formatPopText(params, "分享到外部，得");
        }
    }
}
