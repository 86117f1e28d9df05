/*
 * Adds a share bubble to a stock task. The bubble shows only after the tick has ended and while
 * the page is started. It also needs bubble text on the bean and no bubble already held in
 * taskBubble. Both onTickEnd and onStart call showBubble, so whichever of the two conditions is
 * met last triggers it. Showing and closing each send a report carrying the tid and bubble tag.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.bannerbubble.BaseSquareTextBubble
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType
import com.tencent.portfolio.stockdailytask.utils.DailyBubbleUtils
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils

abstract class BaseShareStockTask(
    activityBase: IStockPageHandle, bean: StockDailyTaskBean,
    taskConfig: TaskConfig,
) : BaseStockTask(activityBase, bean, taskConfig) {
    /**
     * Once set it stays true; nothing in these classes resets it.
     */
    var bubbleTickEnd = false
    open fun onTickEnd() {
        bubbleTickEnd = true
        showBubble()
    }

    override fun onStart() {
        super.onStart()
        showBubble()
    }

    fun showBubble() {
        // cancelBubble clears bubbleTip, so after a cancel this check blocks any further show. A
        // held taskBubble also blocks a repeat.
        if (bubbleTickEnd && taskBubble == null && pageStart && !TextUtils.isEmpty(dataBean.bubbleTip)) {
            QLog.d("StockTask", "${javaClass.simpleName} onTickEnd  showShareBubble:${dataBean.tid}")
            val param = DailyBubbleUtils.getBubbleParam(taskconfig, dataBean.bubbleTip,
                BottomBtnType.SHARE)
            // The close report is sent only when the bubble's close listener fires.
            param.closeListener = BaseSquareTextBubble.CloseListener {
                val params = arrayListOf<String?>(dataBean.tid,
                    dataBean.bubbleTag)
                StockReportUtils.reportStockShare("act.zxTask.bubble_close", "report_info",
                    dataBean.reportInfo, "yy_public_str1", params)
            }
            taskBubble = stockPage.showBtnBubble(param)
            val params = arrayListOf<String?>(dataBean.tid,
                dataBean.bubbleTag)
            StockReportUtils.reportStockShare("act.zxTask.bubble_show", "report_info",
                dataBean.reportInfo, "yy_public_str1", params)
        }
    }
}
