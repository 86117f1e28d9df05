/*
 * Lets daily-task code drive the stock page: fill in task info, show a bubble over a bottom
 * button, report strategy info and share directly to Weixin, with access to the activity and its
 * views.
 */
package com.tencent.portfolio.stockdailytask

import android.app.Activity
import android.view.ViewGroup
import com.tencent.portfolio.stockdailytask.data.BubbleParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean

/**
 * 股票界面对每日任务的操作
 */
interface IStockPageHandle {
    fun setTaskInfo2UI(taskBean: StockDailyTaskBean)

    fun showBtnBubble(bubbleParams: BubbleParams): DailyShareBubble

    fun reportStrategy(mReportInfo: String?)

    fun shareWeixinDirect()

    val activity: Activity

    // 获取整个Activity界面
    val activityView: ViewGroup?

    val stockView: ViewGroup?
}
