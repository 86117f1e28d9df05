/*
 * Runs the daily comment task on the stock page. Once the timer from BaseTickStockTask ends and
 * the page is started, it shows a bubble over the comment button and reports exposure. A click on
 * the comment button cancels the bubble and finishes the task.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType
import com.tencent.portfolio.stockdailytask.utils.DailyBubbleUtils
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils
import com.tencent.portfolio.stockdailytask.utils.TaskStatus

// 评论
class StockCommentTask(activityBase: IStockPageHandle, bean: StockDailyTaskBean, taskConfig: TaskConfig) : BaseTickStockTask(activityBase, bean, taskConfig) {
    /**
     * Set when the timer ends; until then showBubble does nothing.
     */
    var bubbleTickEnd = false

    override fun onBottomBtnClick(type: BottomBtnType): BottomClickResult? {
        super.onBottomBtnClick(type)
        // Only a COMMENT click finishes the task and returns its tid; any other button gives null.
        return if (type == BottomBtnType.COMMENT) {
            cancelBubble()
            val result = BottomClickResult()
            taskStatus = TaskStatus.FINISH
            result.tid = dataBean.tid
            result
        } else {
            null
        }
    }

    override fun onDestroy() {
        cancel()
    }

    override fun onStart() {
        super.onStart()
        showBubble()
    }

    override fun onStop() {
        super.onStop()
    }

    override fun onTickEnd() {
        bubbleTickEnd = true
        showBubble()
        StockReportUtils.reportTaskExplore(dataBean, StockReportUtils.getStockCodeFromObject(curStockData))
    }

    fun showBubble() {
        // All three conditions must hold, so the bubble waits for both the timer end and the page
        // start, and it is not shown again while taskBubble is set. onStart and onTickEnd both
        // call this, so whichever comes last shows it.
        if (bubbleTickEnd && taskBubble == null && pageStart) {
            val strs = ArrayList<String?>()
            // With an empty bubbleTip, no bubble is shown and nothing is reported.
            if (!TextUtils.isEmpty(dataBean.bubbleTip)) {
                val bubbleParams = DailyBubbleUtils.getBubbleParam(taskconfig, dataBean.bubbleTip, BottomBtnType.COMMENT)
                taskBubble = stockPage.showBtnBubble(bubbleParams)
                strs.add(dataBean.tid)
                strs.add(dataBean.bubbleTag)
                StockReportUtils.reportStockShare("act.zxTask.bubble_show", "report_info", dataBean.reportInfo, "yy_public_str1", strs)
            }
        }
    }
}
