/*
 * Search-page task bubble. It sets layoutMode 15 before the base class shows it, and it picks its
 * text by pop type.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.TaskConstants;
import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 搜索页面的任务气泡
 */
public class SearchInputBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        params.layoutMode = 15;
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Known task types show popConfig.text as it is, or a fixed "search or view any stock"
        // prompt when that is empty. Other types get the reward added through
        // AwardUtils.formatPopText.
        if (TaskConstants.isKnownTask(params.popType)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                return params.popConfig.text;
            } else {
                return "搜索或查看任意一只股票";
            }
        } else {
            return AwardUtils.formatPopText(params, "搜索或查看任意一只股票，得");
        }
    }
}
