/*
 * Serves as an abstract base for share tasks that complete on a WeChat share, but only while the
 * task is still in INIT state. showAward2Window builds and shows a separate AwardPopupWindow
 * snackbar in a given root and returns it to the caller. m70AwardWindow is protected and is not
 * assigned in this class. shareCodeBean reads it, so m2StageBean is only exposed once both are
 * set.
 */
package com.tencent.portfolio.stockdailytask

import android.view.ViewGroup
import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.TaskStatus

abstract class StockShareTask70(
    activityBase: IStockPageHandle,
    bean: StockDailyTaskBean,
    taskConfig: TaskConfig
) : BaseShareStockTask(activityBase, bean, taskConfig) {
    protected var m70AwardWindow: StockShareAwardWindow? = null

    var m2StageBean: StockDailyTaskBean? = null
    /**
     * Returns m2StageBean only when m70AwardWindow and m2StageBean are both non-null; otherwise it
     * returns null.
     */
    val shareCodeBean: StockDailyTaskBean?
        /**
         * 分享码任务
         */
        get() = if (m70AwardWindow != null && m2StageBean != null) {
            m2StageBean
        } else null


    override fun onDestroy() {
        cancel()
        QLog.d("StockTask", javaClass.simpleName + "  onDestroy" + ":" + this.dataBean!!.tid)
    }

    /**
     * The INIT check means that once complete has moved the status on, later shares do not
     * complete the task again.
     */
    override fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
        super.onShareWeixin(stockData, type)

        if (taskStatus === TaskStatus.INIT) {
            complete(this.dataBean!!)
        }
    }

    /**
     * Uses a 55dp offset, converted to pixels with the root view's context.
     */
    fun showAward2Window(
        root: ViewGroup,
        barTips: String?,
        taskConfig: TaskConfig?,
    ): AwardPopupWindow {
        return showAward2Window(root, barTips, taskConfig, JarEnv.dip2px(root.context, 55f))
    }

    /**
     * Each call creates and shows a new snackbar without keeping a reference to it, so only the
     * caller can dismiss it. A null taskConfig leaves both lottie fields null.
     */
    fun showAward2Window(
        root: ViewGroup,
        barTips: String?,
        taskConfig: TaskConfig?,
        offset: Int
    ): AwardPopupWindow {
        val windowParams = AwardWindowParams()
        windowParams.container = root
        windowParams.tips = AwardUtils.buildBarText(taskConfig, barTips)
        windowParams.subTips = ""
        windowParams.backUrl = ""
        windowParams.offset = offset
        windowParams.showClose = true
        windowParams.autoClose = true
        windowParams.logoLottie = taskConfig?.small_reward_logo_lottie
        windowParams.logoLottieLoop = taskConfig?.small_reward_logo_lottie_loop

        val award = AwardPopupWindow()
        award.show(windowParams)
        return award
    }
}
