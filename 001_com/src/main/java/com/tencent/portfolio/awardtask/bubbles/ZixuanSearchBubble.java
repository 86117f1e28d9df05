/*
 * Watchlist-page bubble on the search entry. It sets layoutMode 15 and a 250 ms delay before
 * delegating to AbstractBubble, and it chooses its text by pop type.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.TaskConstants;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 自选股页面的搜索入口气泡
 */

public class ZixuanSearchBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        params.layoutMode = 15;
        params.delayMs = 250;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Known task types show popConfig.text, or a fixed "tap to search stocks" prompt when that
        // is empty. Other types get the search prefix plus the reward through formatPopText.
        if (TaskConstants.isKnownTask(params.popType)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                return params.popConfig.text;
            } else {
                return "点击搜索股票";
            }
        } else {
            return AwardUtils.formatPopText(params, "点击搜索股票，得");
        }
    }
}
