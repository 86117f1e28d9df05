/*
 * Add-to-watchlist bubble on a stock details page. Showing and availability pass straight to
 * AbstractBubble; only the text is chosen here.
 */
package com.tencent.portfolio.awardtask.bubbles;

import android.text.TextUtils;

import com.tencent.portfolio.awardtask.task.AbstractOperationTask;
import com.tencent.portfolio.awardtask.utils.AwardUtils;
import com.tencent.portfolio.awardtask.utils.PopParams;

/**
 * 股票详情页面中加自选股的气泡
 */
public class StockDetailsAddBubble extends AbstractBubble {

    @Override
    public boolean isAvailable(PopParams params) {
        return super.isAvailable(params);
    }

    @Override
    public void showBubble(PopParams params, AbstractOperationTask task) {
        super.showBubble(params, task);
    }

    @Override
    public String getPopText(PopParams params) {
        // Pop type "2" shows popConfig.text, or a fixed "add to watchlist to get the reward" line
        // when that is empty. All other types get reward text from AwardUtils.formatPopText.
        if ("2".equals(params.popType)) {
            if (params.popConfig != null && !TextUtils.isEmpty(params.popConfig.text)) {
                return params.popConfig.text;
            } else {
                return "添加到自选，即可获得奖励";
            }
        } else {
            return AwardUtils.formatPopText(params, "股票加自选，得");
        }
    }
}
