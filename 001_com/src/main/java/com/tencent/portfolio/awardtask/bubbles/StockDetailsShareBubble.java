/*
 * Share bubble on a stock details page. Showing is left to AbstractBubble; only the text is chosen
 * here, by pop type.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 股票详情页面的分享气泡
 */
public class StockDetailsShareBubble extends AbstractBubble {

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Type "22" uses popConfig.text, or a fixed "tap to share" when that is empty. Type "51"
        // and every other type both get the "after friends read, get" prefix with the reward.
        if ("22".equals(params.popType)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                return params.popConfig.text;
            } else {
                return "点击分享";
            }
        } else if ("51".equals(params.popType)) {
            return AwardUtils.formatPopText(params, "好友阅读后，得");
        } else {
            return AwardUtils.formatPopText(params, "好友阅读后，得");
        }
    }
}
