/*
 * Runs a two-step share task on a stock page. An award for the main task bean builds a share award
 * window, and an award for any other bean is announced through a snackbar popup instead. Each
 * press of the window's button increments shareCount and starts a direct WeChat share, and
 * onShareWeixin reopens the window between shares, so both paths read the same counter. After the
 * second press the window closes and bean70 is completed. Both paths report show, click and close
 * events keyed by bean70's tid, and cancel dismisses whichever windows exist.
 */
package com.tencent.portfolio.stockdailytask

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.AwardCompleteJson
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.DailyBubbleUtils
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils

/**
 * bean2 is registered through initBean2 during construction, after the parent constructor has
 * received the page handle and bean70.
 */
class StockShareTask701(activityBase: IStockPageHandle, bean70: StockDailyTaskBean, bean2: StockDailyTaskBean) : StockShareTask70(activityBase, bean70) {

    private var awardWindow: StockShareAwardWindow? = null
    /**
     * Counts presses of the award window button. Only the button callback increments it, and
     * onShareWeixin and the button text read it.
     */
    private var shareCount = 0
    private var popupWindow: AwardPopupWindow? = null

    init {
        initBean2(bean2)
    }

    override fun onAwardSuccess(bean: StockDailyTaskBean?, awardCompleteJson: AwardCompleteJson?) {
        // Equality against dataBean picks the path: a match opens the share award window, and any
        // other bean goes to the snackbar.
        if (bean == this.dataBean) {
            this.showAwardWindow(awardCompleteJson)
        }else{
            this.showSnackBarAward(awardCompleteJson)
        }
        QLog.d("StockTask", "" + this.javaClass.simpleName + "  onAwardSuccess:" + bean)
    }
    fun showSnackBarAward(awardCompleteJson: AwardCompleteJson?) {


        QLog.d("StockTask", "" + this.javaClass.simpleName + "  show71Award:")
        // The popup and its reports appear only for a successful first award, meaning retcode "0"
        // and first "1". Any other response does nothing.
        if (awardCompleteJson != null && "0" == awardCompleteJson.retcode && "1" == awardCompleteJson.first) {
            if (this.stockPage.stockView != null) {
                   popupWindow = showAwardPopup(this.stockPage.stockView!!, "已获得" + awardCompleteJson.rewardDesc)
                    popupWindow?.setSnackBarEventListener(object :AwardPopupWindow.SnackBarEventListener{
                        override fun onClose() {

                            if (bean70!=null){
                                val taskList = mutableListOf<String?>()
                                taskList.add(bean70?.tid)

                                val map: MutableMap<String, String?> = HashMap()
                                // report_info comes from dataBean, while the task list carries
                                // bean70's tid.
                                map["report_info"] = dataBean?.reportInfo
                                map["tasktype"] = "1"
                                StockReportUtils.reportWithMap("act.zxTask.snackbar_close", map, "yy_public_str1", taskList)

                            }
                        }

                        override fun onClick() {
                            QLog.d("onClick")
                        }

                    })
            }


            // The show report is sent even when stockView is null and no popup was created.
            if (bean70!=null){
                val taskList = mutableListOf<String?>()
                taskList.add(bean70?.tid)

                val map: MutableMap<String, String?> = HashMap()
                map["report_info"] = dataBean?.reportInfo
                map["tasktype"] = "1"
                StockReportUtils.reportWithMap("act.zxTask.snackbar_show", map, "yy_public_str1", taskList)

            }

        }
    }
    override fun onShareWeixin(stockData: BaseStockData?, shareType: ShareType?) {
        super.onShareWeixin(stockData, shareType)
        // shareCount of 1 means the share came from the award window's first button press, so the
        // window reopens with the updated count, e.g. "(1/2)". Shares started before any press, or
        // after the second press completed the task, leave it closed.
        if (shareCount == 1 && awardWindow != null && !awardWindow!!.isShowing()) {
            awardWindow!!.show()
            awardWindow!!.setButtonText("分享微信群即领(" + shareCount + "/2)")
        }
    }

    fun showAwardWindow(awardCompleteJson: AwardCompleteJson?) {
        QLog.d("StockTask", "" + this.javaClass.simpleName + "  show71Award")
        awardWindow = StockShareAwardWindow()
        awardWindow!!.setAwardWindowCallback(object : StockShareAwardWindow.AwardWindowCallback {
            override fun onButtonClick() {
                if (bean70!=null){
                    val taskList = mutableListOf<String?>()
                    taskList.add(bean70?.tid)
                    // The list holds the tid and then the count before this press, so the first
                    // press reports "0" and the second reports "1".
                    taskList.add(shareCount.toString())
                    StockReportUtils.reportWithInfo("act.zxTask.taskSecondShare_buttonClick", "report_info", bean70?.reportInfo, "yy_public_str1", taskList)
                }
                shareCount++
                if (shareCount <= 2) {
                    stockPage.shareWeixinDirect()
                }
                // The second share finishes the task
                if (shareCount == 2) {
                    awardWindow!!.dismiss()
                    complete(bean70!!)
                }
            }
        })

        val windowParams = AwardWindowParams()
        windowParams.activityView = stockPage.activityView
        // This line and the reward description below dereference bean70 and awardCompleteJson with
        // !!, so both must be non-null when showAwardWindow runs.
        windowParams.taskId = bean70!!.tid

        awardWindow!!.setParams(windowParams)
        awardWindow!!.setRewardDesc(DailyBubbleUtils.formatRewardDesc(awardCompleteJson!!.rewardDesc))
        // The button text shows the current count, for example "(0/2)" before any press.
        awardWindow!!.setButtonText("分享微信群即领(" + shareCount + "/2)")



        if (bean70!=null) {
            val taskList = mutableListOf<String?>()
            taskList.add(bean70?.tid)
            StockReportUtils.reportWithInfo("act.zxTask.taskSecondShare_show", "report_info", bean70?.reportInfo, "yy_public_str1", taskList)
        }

    }

    override public fun cancel() {
        super.cancel()
        // Safe calls let cancel run before either window has been created.
        awardWindow?.dismiss()
        popupWindow?.dismiss()
    }
}
