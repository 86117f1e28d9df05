/*
 * Runs a two-stage share reward on a stock page. The first WeChat share while the task is INIT
 * moves it to COMPLETING, cancels the pending request and opens the stage-one award window. That
 * window's share button counts clicks and starts direct shares. Later shares update the window,
 * and once the count reaches stage2ShareCount the stage-two popup replaces it. clickShareCount,
 * m70AwardWindow and m2StageBean are shared by these callbacks; closing the stage-one window sets
 * FINISH, and cancel tears down both windows.
 */
package com.tencent.portfolio.stockdailytask

import android.text.TextUtils

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.ShareAwardUtils
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils
import com.tencent.portfolio.stockdailytask.utils.TaskStatus

/**
 * 2段打开分享 分享奖励 7776
 * @see StockShareTask77
 */
open class StockShareTask7776(
    activityBase: IStockPageHandle,
    bean70: StockDailyTaskBean,
    bean2: StockDailyTaskBean,
    taskConfig: TaskConfig,
    private var taskConfig2: TaskConfig
) : StockShareTask77(activityBase, bean70, taskConfig) {
    /**
     * 当前点击分享按钮次数
     */
    private var clickShareCount = 0;

    /**
     * 需要点击几次才有第二阶段的奖励
     */
    private var stage2ShareCount = 2

    /**
     * m2StageBean is set from bean2, so every stage-two tid, reportInfo and rewardDesc read below
     * comes from bean2; show77Award needs it non-null.
     */
    init {
        this.m2StageBean = bean2
    }

    /**
     * Kept so cancel can dismiss it; stays null when the page has no stock view.
     */
    private var mStage2AwardWindow: AwardPopupWindow? = null
    /**
     * Builds the stage-two popup from bean2's reward text and taskConfig2 and reports when the
     * user closes it.
     */
    fun showStage2Award() {
        stockPage.stockView?.let {
            mStage2AwardWindow =
                showAward2Window(
                    stockPage.stockView!!,
                    m2StageBean?.rewardDesc, taskConfig2
                )
            mStage2AwardWindow?.setEventListener(object :
                AwardPopupWindow.SnackBarEventListener {
                override fun onClick() {
                    QLog.d("onClick")
                }

                override fun onClose() {
                    m2StageBean?.let {
                        val taskList: MutableList<String?> = ArrayList()
                        taskList.add(m2StageBean?.tid)
                        // Both snackbar reports pair the stage-one bean's reportInfo with the
                        // stage-two tid and tag tasktype 1.
                        val reportMap: MutableMap<String, String?> = HashMap()
                        reportMap["report_info"] = dataBean?.reportInfo
                        reportMap["tasktype"] = "1"
                        StockReportUtils.reportStockShare(
                            "act.zxTask.snackbar_close", reportMap, "yy_public_str1", taskList
                        )
                    }
                }

            })
            QLog.d("StockTask", "${this.javaClass.simpleName}  showStage2Award")
        }
        // Runs even without a stock view, so the show event is reported whether or not a popup
        // appeared.
        m2StageBean?.let {
            val taskList: MutableList<String?> = ArrayList()
            taskList.add(m2StageBean?.tid)
            val reportMap: MutableMap<String, String?> = HashMap()
            reportMap["report_info"] = dataBean?.reportInfo
            reportMap["tasktype"] = "1"
            StockReportUtils.reportStockShare(
                "act.zxTask.snackbar_show", reportMap, "yy_public_str1", taskList
            )
        }
    }

    /**
     * Calls the parent handling first, then branches on taskStatus, which the window's onClose
     * also changes.
     */
    override fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
        super.onShareWeixin(stockData, type)
        when (taskStatus) {
            // Only a share in INIT state opens the stage-one window; COMPLETING keeps later shares
            // out of this branch.
            TaskStatus.INIT -> {
                taskStatus = TaskStatus.COMPLETING
                request?.cancelRequest()
                show77Award()
            }
            else -> {
                // clickShareCount grows only in the window's onClickShare, so a share before any
                // click in the window, or after the window closed, changes nothing.
                if (clickShareCount > 0 && m70AwardWindow != null && !m70AwardWindow!!.isClosed) {
                    m70AwardWindow!!.setStage2()
                    m70AwardWindow!!.onOpenShare("立即分享 ($clickShareCount/${stage2ShareCount})")
                    // With stage2ShareCount 2, the first click gives 1/2 and only the label
                    // changes; the second gives 2/2, which opens the stage-two popup and closes
                    // this window.
                    if (clickShareCount == stage2ShareCount) {
                        // 点击分享两次后开始自动领取第二阶段的奖励
                        showStage2Award()
                        m70AwardWindow!!.close()
                    }
                }

            }
        }
    }

    /**
     * 显示77矿石奖励界面
     */
    fun show77Award() {
        QLog.d("StockTask", "${this.javaClass.simpleName}  show70Award")
        // onClickShare reports the count before incrementing it, so the first click is reported as
        // 0.
        m70AwardWindow = StockShareAwardWindow().apply {
            setCallback(object : StockShareAwardWindow.AwardWindowCallback {
                override fun onClickShare() {
                    m2StageBean?.let {
                        val taskList: MutableList<String?> = ArrayList()
                        taskList.add(m2StageBean?.tid)
                        taskList.add(clickShareCount.toString())
                        StockReportUtils.reportStockShare(
                            "act.zxTask.taskSecondShare_buttonClick",
                            "report_info",
                            m2StageBean?.reportInfo,
                            "yy_public_str1",
                            taskList
                        )
                    }
                    // Clicks past stage2ShareCount still raise the count but start no share; a
                    // third click makes 3 and nothing else happens.
                    clickShareCount++
                    if (clickShareCount <= stage2ShareCount) {
                        // 直接发起微信分享
                        stockPage.shareWeixinDirect()
                    }
                }

                // Setting FINISH keeps onShareWeixin out of the INIT branch, so the window is not
                // reopened.
                override fun onClose() {
                    // 完成该任务
                    taskStatus = TaskStatus.FINISH
                }
            })
        }

        val windowParams = AwardWindowParams()
        windowParams.container = stockPage.activityView
        // Throws if m2StageBean is null; the window is keyed to the stage-two tid.
        windowParams.tid = m2StageBean!!.tid
        m70AwardWindow!!.showAwardWindow(windowParams, "77")

        // 设置打开分享按钮tips
        val tips: String = ShareAwardUtils.getAwardTips(dataBean.rewardDesc)
        // Tips come from the stage-one bean's rewardDesc; an empty result drops the reward suffix.
        if (!TextUtils.isEmpty(tips)) {
            // 好友阅读后可得+{奖励}
            m70AwardWindow!!.set77TipsTxt("好友阅读后可得$tips")
        } else {
            // 好友阅读后可得
            m70AwardWindow!!.set77TipsTxt("好友阅读后可得")
        }
        // 第一阶段文案
        m70AwardWindow!!.setStage1Txt("分享成功")

        // 奖励+{NUM}
        m70AwardWindow!!.set77CoinTxt(ShareAwardUtils.getAwardNoUnit(dataBean.rewardDesc))
        // 设置任务2弹窗中间文案
        setShareWindowCenterTips(m2StageBean?.rewardDesc)
        // On the first showing the count is still 0, so the label reads 0/2.
        m70AwardWindow!!.onOpenShare("立即分享(${clickShareCount}/${stage2ShareCount})")

        m2StageBean?.let {
            val taskList: MutableList<String?> = ArrayList()
            taskList.add(m2StageBean?.tid)
            StockReportUtils.reportStockShare(
                "act.zxTask.taskSecondShare_show",
                "report_info",
                m2StageBean?.reportInfo,
                "yy_public_str1",
                taskList
            )
        }
    }

    /**
     * 设置分享任务2弹窗中间展示文案
     * @param rewardDesc  奖励描述
     */
    fun setShareWindowCenterTips(rewardDesc: String?) {
        // Uses the text of the first entry located at stockDetailSecondShare. A null or empty
        // list, or no match, leaves the centre text unchanged. This must run after m70AwardWindow
        // is assigned.
        taskConfig2?.task_pop_config?.also {
            if (it.isNotEmpty()) {
                // 获取分享任务2的弹窗中间展示文案
                val tips = it.firstOrNull { it.locate_ele == "stockDetailSecondShare" }?.text
                tips?.also {
                    m70AwardWindow!!.setCenterTipsTxt(AwardUtils.formatRewardText(it, rewardDesc))
                }
            }
        }
    }

    /**
     * Closes the stage-one window and dismisses the stage-two popup after the parent cancel;
     * either may be null.
     */
    override fun cancel() {
        super.cancel()
        m70AwardWindow?.close()
        mStage2AwardWindow?.dismiss()
    }
}
