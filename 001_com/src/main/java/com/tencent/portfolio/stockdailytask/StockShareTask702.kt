/*
 * Runs a three-share variant of the stock page share task. An award for the main bean builds a
 * share award window, and each press of its button increments shareCount and starts a direct
 * WeChat share, up to three times. onShareWeixin reopens the window after each share with the
 * updated count. Once the count reaches three, it switches to a snackbar popup, and snackBarShown
 * keeps that switch from happening twice. Awards for any other bean are ignored, snackbar and
 * window events are reported with bean70's tid, and cancel dismisses whatever windows exist.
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

class StockShareTask702 : StockShareTask70{

    private var awardWindow: StockShareAwardWindow? = null
    private var shareCount = 0
    private var popupWindow: AwardPopupWindow? = null
    /**
     * Set once the third share has been handled, so that onShareWeixin never reopens the window or
     * shows the snackbar again.
     */
    private var snackBarShown = false

    /**
     * bean2 is registered through initBean2 after the parent constructor has received the page
     * handle and bean70.
     */
    constructor(activityBase: IStockPageHandle, bean70: StockDailyTaskBean,bean2:StockDailyTaskBean) : super(activityBase, bean70) {
        initBean2(bean2)
    }

    override fun onAwardSuccess(bean: StockDailyTaskBean?, awardCompleteJson: AwardCompleteJson?) {
        if (bean == this.dataBean) {
            this.showAwardWindow(awardCompleteJson)
        }
    }

    /**
     * Returns bean70 only after showAwardWindow has created a window, and null before that.
     */
    fun getTaskBean():StockDailyTaskBean?{
        if(awardWindow != null){
            return this.bean70
        }else{
            return null
        }
    }



    fun showSnackBar(){
        if (this.stockPage.stockView != null) {
            popupWindow = showAwardPopup(this.stockPage.stockView!!, "被阅读后得奖励")
            popupWindow?.setSnackBarEventListener(object :AwardPopupWindow.SnackBarEventListener{
                override fun onClose() {

                    if (bean70!=null){
                        val taskList = mutableListOf<String?>()
                        taskList.add(bean70?.tid)

                        val map: MutableMap<String, String?> = HashMap()
                        // report_info comes from dataBean, while the task list carries bean70's
                        // tid.
                        map["report_info"] = dataBean?.reportInfo
                        map["tasktype"] = "1"
                        StockReportUtils.reportWithMap("act.zxTask.snackbar_close", map, "yy_public_str1", taskList)

                    }
                }

                override fun onClick() {
                    QLog.d("onClick")
                }

            })

            QLog.d("StockTask", "" + this.javaClass.simpleName + "  show72Award")
        }
        // The show report goes out even when stockView is null and no popup was created.
        if (bean70!=null){
            val taskList = mutableListOf<String?>()
            taskList.add(bean70?.tid)

            val map: MutableMap<String, String?> = HashMap()
            map["report_info"] = dataBean?.reportInfo
            map["tasktype"] = "1"
            StockReportUtils.reportWithMap("act.zxTask.snackbar_show", map, "yy_public_str1", taskList)

        }
    }

    override fun onShareWeixin(stockData: BaseStockData?, shareType: ShareType?) {
        super.onShareWeixin(stockData, shareType)
        // The shareCount > 0 check keeps shares started before any button press from opening the
        // window. For example, after the third press the share completes, and the window reopens
        // with (3/3) before being dismissed below.
        if (!snackBarShown && shareCount > 0&&awardWindow != null && !awardWindow!!.isShowing()) {
            awardWindow!!.show()
            awardWindow!!.setButtonText("分享好友阅读领(" + shareCount + "/3)")
            // After the third share the snackbar replaces the award window
            if (shareCount==3){
                snackBarShown = true
                showSnackBar()
                awardWindow!!.dismiss()
            }
        }
    }

    fun showAwardWindow(awardCompleteJson: AwardCompleteJson?) {
        QLog.d("StockTask", "" + this.javaClass.simpleName + "  show70Award")
        awardWindow = StockShareAwardWindow()
        awardWindow!!.setAwardWindowCallback(object : StockShareAwardWindow.AwardWindowCallback {
            override fun onButtonClick() {
                if (bean70 != null) {
                    val taskList = mutableListOf<String?>()
                    taskList.add(bean70?.tid)
                    // The count is added before the increment, so the first press reports "0".
                    taskList.add(shareCount.toString())

                    StockReportUtils.reportWithInfo("act.zxTask.taskSecondShare_buttonClick", "report_info", bean70?.reportInfo, "yy_public_str1", taskList)
                }
                shareCount++
                if (shareCount <= 3) {
                    stockPage.shareWeixinDirect()
                }
            }
        })

        val windowParams = AwardWindowParams()
        windowParams.activityView = this.stockPage.activityView
        // bean70 here and awardCompleteJson below are dereferenced with !!, so both must be
        // non-null when showAwardWindow runs.
        windowParams.taskId = this.bean70!!.tid

        awardWindow!!.setParams(windowParams)
        awardWindow!!.setRewardDesc(DailyBubbleUtils.formatRewardDesc(awardCompleteJson!!.rewardDesc))
        awardWindow!!.setButtonText("分享好友阅读领(" + shareCount + "/3)")



        if (bean70!=null) {
            val taskList = mutableListOf<String?>()
            taskList.add(bean70?.tid)
            StockReportUtils.reportWithInfo("act.zxTask.taskSecondShare_show", "report_info", bean70?.reportInfo, "yy_public_str1", taskList)
        }
    }

    override public fun cancel() {
        super.cancel()
        // Safe calls let cancel run before either window exists.
        awardWindow?.dismiss()
        popupWindow?.dismiss()
    }

}
