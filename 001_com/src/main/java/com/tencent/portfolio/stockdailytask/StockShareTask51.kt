/*
 * Runs a share task that, after a WeChat share, marks itself finished and shows a single award
 * snackbar on the stock page. onShareWeixin stops the bubble and calls complete. complete runs
 * only when a stock page exists and no snackbar has been created yet, so each instance shows the
 * snackbar at most once. The snackbar's show, close and click events are each reported. cancel,
 * also reached from onDestroy, dismisses the snackbar if one was created.
 */
package com.tencent.portfolio.stockdailytask

import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.AwardCompleteJson
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.awardtask.utils.MTATaskReporter
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.BottomBtnType
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils
import com.tencent.portfolio.stockdailytask.utils.TaskStatus
import java.text.SimpleDateFormat

class StockShareTask51(
    activityBase: IStockPageHandle,
    bean: StockDailyTaskBean,
    taskConfig: TaskConfig
) : BaseShareStockTask(activityBase, bean, taskConfig) {
    /**
     * Set by complete and never cleared, even after dismiss. Besides holding the snackbar, it
     * serves as the flag that stops complete from running twice.
     */
    var mAwardWindow: AwardPopupWindow? = null

    override fun onDestroy() {
        QLog.d("StockTask", javaClass.simpleName + "  onDestroy" + ":" + this.dataBean!!.tid)
        cancel()
    }

    /**
     * After the base handling, a SHARE click stops the task bubble and returns a result that
     * carries this task's tid; every other type returns null.
     */
    override fun onBottomBtnClick(type: BottomBtnType): BottomClickResult? {
        super.onBottomBtnClick(type)
        if (type == BottomBtnType.SHARE) {
            val bubble = taskBubble
            bubble?.stop()
            val result = BottomClickResult()
            result.tid = this.dataBean!!.tid
            return result
        }
        return null
    }

    override fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
        super.onShareWeixin(stockData, type)

        cancelBubble()
        complete(this.dataBean!!)
    }

    /**
     * The snackbar is anchored in the stock view 67dp from its edge and uses tips built from the
     * config with an empty completion JSON. It auto-closes, shows a close button, and leaves the
     * sub-tips, extra and extra URL fields empty.
     */
    fun getBannerParam(config: TaskConfig): AwardWindowParams {
        val windowParams = AwardWindowParams()
        windowParams.container = stockPage!!.stockView
        windowParams.tips = AwardUtils.buildBarTextFromJson(config, AwardCompleteJson())
        windowParams.subTips = ""
        windowParams.backUrl = config.pop_result_back_url
        windowParams.offset = JarEnv.dip2px(stockPage!!.activity, 67f)
        windowParams.btnText = "去查看"
        windowParams.extra = ""
        windowParams.showClose = true
        windowParams.extraUrl = ""
        windowParams.logoLottie = config.small_reward_logo_lottie
        windowParams.logoLottieLoop = config.small_reward_logo_lottie_loop
        windowParams.autoClose = true
        return windowParams
    }

    /**
     * The show report, the close report and the snackbar all use this.dataBean, not the bean
     * argument.
     */
    override fun complete(bean: StockDailyTaskBean) {
        if (stockPage != null && mAwardWindow == null) {
            taskStatus = TaskStatus.FINISH
            QLog.d("StockTask", javaClass.simpleName + "  complete" + ":" + this.dataBean!!.tid)
            if (this.dataBean != null) {
                val tids = ArrayList<String?>()
                tids.add(this.dataBean?.tid)
                val extraDict = HashMap<String, String?>()
                extraDict.put("report_info", this.dataBean?.reportInfo)
                extraDict.put("tasktype", "1")
                StockReportUtils.reportStockShare(
                    "act.zxTask.snackbar_show",
                    extraDict,
                    "yy_public_str1",
                    tids
                )
            }
            // With no task config, the task is still marked FINISH and the show event is reported,
            // but mAwardWindow stays null. A later call can therefore pass the guard again and
            // report the show event a second time.
            if (this.taskconfig != null) {
                val windowParams = getBannerParam(this.taskconfig!!)
                mAwardWindow = AwardPopupWindow()
                mAwardWindow!!.setEventListener(object : AwardPopupWindow.SnackBarEventListener {
                    // The close event is reported with the same tid list and extra payload as the
                    // show event, so both can be matched to the same task.
                    override fun onClose() {
                        if (this@StockShareTask51.dataBean != null) {
                            val tids = ArrayList<String?>()
                            tids.add(this@StockShareTask51.dataBean?.tid)
                            val extraDict = HashMap<String, String?>()
                            extraDict.put("report_info", this@StockShareTask51.dataBean?.reportInfo)
                            extraDict.put("tasktype", "1")
                            StockReportUtils.reportStockShare(
                                "act.zxTask.snackbar_close",
                                extraDict,
                                "yy_public_str1",
                                tids
                            )
                        }
                    }

                    // Click reports go through MTATaskReporter with the fixed task id "51" instead
                    // of the tid list.
                    override fun onClick() {
                        MTATaskReporter.reportTaskInfo(
                            "act.zxTask.snackbar_click",
                            "51",
                            this@StockShareTask51.dataBean?.reportInfo
                        )
                    }
                })
                mAwardWindow!!.show(windowParams)
            }
        }
    }

    /**
     * Base cleanup runs first, then any snackbar that complete created is dismissed.
     */
    override fun cancel() {
        super.cancel()
        if (mAwardWindow != null) {
            mAwardWindow!!.dismiss()
        }
    }

    companion object {
        private var sDateFormat = SimpleDateFormat("yyyy-MM-dd")
    }
}
