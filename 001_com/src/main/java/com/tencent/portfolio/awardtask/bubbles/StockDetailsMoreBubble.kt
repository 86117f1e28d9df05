/*
 * Bubble for the stock details page that makes its pop auto-dismiss after a short delay and builds
 * its prompt through AwardUtils.
 */
package com.tencent.portfolio.awardtask.bubbles

import com.tencent.portfolio.awardtask.task.AbstractOperationTask
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.awardtask.utils.PopParams

class StockDetailsMoreBubble : AbstractBubble() {
    override fun showBubble(popParams: PopParams, task: AbstractOperationTask?) {
        popParams.autoDismiss = true
        // The 200 ms delay is set on the params before the base bubble's showBubble receives them.
        popParams.delayMs = 200L
        super.showBubble(popParams, task)
    }

    override fun getPopText(popParams: PopParams): String {
        return if ("69" == popParams.actId) {
            AwardUtils.formatPopText(popParams, "在这里设置锁屏，得")
        } else AwardUtils.formatPopText(popParams, "在这里设置锁屏，得")
    }
}
