/*
 * Follow-account task bubble on a user page. It sets layoutMode 4 and a 500 ms delay, then lets
 * AbstractBubble show it with a "follow the account, get" prefix plus the reward.
 */
package com.tencent.portfolio.awardtask.bubbles;

import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 个人页面的关注气泡
 */
public class UserPageFollowBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        params.layoutMode = 4;
        params.delayMs = 500;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        return AwardUtils.formatPopText(params, "关注账号，得");
    }
}
