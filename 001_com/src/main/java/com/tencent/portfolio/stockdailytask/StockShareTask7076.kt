/*
 * Runs a two-stage share task on a stock page. When the award for the main bean succeeds,
 * show70Award opens a share window whose button triggers direct WeChat shares and counts them in
 * clickShareCount. onShareWeixin turns that count into progress text on the window. When the count
 * reaches stage2ShareCount, it opens the second-stage popup through showStage2Award and closes the
 * first window. Report events go out when the windows are shown, clicked and closed, and cancel
 * tears down both windows.
 */
package com.tencent.portfolio.stockdailytask

import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.AwardCompleteJson
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean
import com.tencent.portfolio.stockdailytask.utils.DailyBubbleUtils
import com.tencent.portfolio.stockdailytask.utils.ShareType
import com.tencent.portfolio.stockdailytask.utils.StockReportUtils
import com.tencent.portfolio.stockdailytask.utils.TaskStatus

open class StockShareTask7076(activityBase: IStockPageHandle, bean70: StockDailyTaskBean, bean2: StockDailyTaskBean, taskConfig: TaskConfig, private val taskConfig2: TaskConfig) : StockShareTask70(activityBase, bean70, taskConfig) {

  /**
   * Counts clicks on the share button of the first-stage window; onClickShare raises it and
   * onShareWeixin reads it, so 0 means no share came from that window yet.
   */
  private var clickShareCount = 0
  private var mStage2AwardWindow: AwardPopupWindow? = null
  /**
   * Number of shares the second stage needs; with 2, the second click leads to showStage2Award.
   */
  private var stage2ShareCount = 2

  init {
    // Stored in the inherited field, so getShareCodeBean switches to this bean once m70AwardWindow
    // exists.
    m2StageBean = bean2
  }

  override fun onAwardSuccess(bean: StockDailyTaskBean, data: AwardCompleteJson?) {
    // Only the award of the first-stage bean opens the share window; awards for other beans are
    // ignored here.
    if (bean == dataBean) {
      show70Award(data)
    }
  }

  fun showStage2Award() {
    if (stockPage.stockView != null) {
      // Uses the default offset of showAward2Window.
      mStage2AwardWindow = showAward2Window(stockPage.stockView!!, m2StageBean?.rewardDesc, taskConfig2)
      if (mStage2AwardWindow != null) {
        mStage2AwardWindow!!.setEventListener(object : AwardPopupWindow.SnackBarEventListener {
          override fun onClose() {
            if (m2StageBean != null) {
              val tidList: MutableList<String?> = ArrayList()
              tidList.add(m2StageBean?.tid)
              val tskParam: MutableMap<String, String?> = HashMap()
              tskParam["report_info"] = dataBean?.reportInfo
              tskParam["tasktype"] = "1"
              StockReportUtils.reportStockShare("act.zxTask.snackbar_close", tskParam, "yy_public_str1", tidList)
            }
          }

          override fun onClick() {
            QLog.d("onClick")
          }
        })
      }
      QLog.d("StockTask", this.javaClass.simpleName + "  showStage2Award")
    }
    // The show report is sent even when the stock view was missing and no popup appeared.
    if (m2StageBean != null) {
      val tidList: MutableList<String?> = ArrayList()
      tidList.add(m2StageBean?.tid)
      val tskParam: MutableMap<String, String?> = HashMap()
      tskParam["report_info"] = if (dataBean != null) dataBean!!.reportInfo else null
      tskParam["tasktype"] = "1"
      StockReportUtils.reportStockShare("act.zxTask.snackbar_show", tskParam, "yy_public_str1", tidList)
    }
  }

  override fun onShareWeixin(stockData: BaseStockData?, type: ShareType?) {
    super.onShareWeixin(stockData, type)
    // Does nothing until show70Award has created the window.
    val aw = m70AwardWindow ?: return
    if (clickShareCount > 0) {
      if (aw.isClosed) {
        return
      }
      aw.setStage2()
      aw.onOpenShare("立即分享 ($clickShareCount/$stage2ShareCount)")
      // Example with stage2ShareCount 2: the first click gives "(1/2)", and the second gives
      // "(2/2)", opens the second-stage popup and closes this window.
      if (clickShareCount == stage2ShareCount) {
        showStage2Award()
        aw.close()
      }
    }
  }

  fun show70Award(data: AwardCompleteJson?) {
    QLog.d("StockTask", this.javaClass.simpleName + "  show70Award")
    val tmpWindow = StockShareAwardWindow()
    m70AwardWindow = tmpWindow
    tmpWindow.setCallback(object : StockShareAwardWindow.AwardWindowCallback {
      override fun onClickShare() {
        if (m2StageBean != null) {
          val tidList: MutableList<String?> = ArrayList()
          tidList.add(m2StageBean?.tid)
          // The count is added before the increment below, so the first click reports "0".
          tidList.add(clickShareCount.toString())
          StockReportUtils.reportStockShare("act.zxTask.taskSecondShare_buttonClick", "report_info", m2StageBean?.reportInfo, "yy_public_str1", tidList)
        }
        ++clickShareCount
        // Clicks beyond stage2ShareCount still count but trigger no further share.
        if (clickShareCount <= stage2ShareCount) {
          stockPage.shareWeixinDirect()
        }
      }

      override fun onClose() {
        // Closing the window marks the whole task finished.
        taskStatus = TaskStatus.FINISH
      }
    })
    val params = AwardWindowParams()
    params.container = stockPage.activityView
    // Requires m2StageBean and data to be non-null here, or the !! operators throw.
    params.tid = m2StageBean!!.tid
    tmpWindow.showAwardWindow(params, "70")
    tmpWindow.setCoinTxt(DailyBubbleUtils.get70Award(data!!.reward_desc))
    // Passes an empty reward text into the configured tips template.
    setShareWindowCenterTips("")
    tmpWindow.onOpenShare("立即分享($clickShareCount/$stage2ShareCount)")
    if (m2StageBean != null) {
      val tidList: MutableList<String?> = ArrayList()
      tidList.add(m2StageBean?.tid)
      StockReportUtils.reportStockShare("act.zxTask.taskSecondShare_show", "report_info", m2StageBean?.reportInfo, "yy_public_str1", tidList)
    }
  }

  // Fills the center tips of the award window from the first matching pop config of the second stage.
  fun setShareWindowCenterTips(rewardDesc: String?) {
    // Must run after m70AwardWindow is assigned, as show70Award does. A matching config without
    // text ends the search and leaves the tips unset.
    if (taskConfig2.task_pop_config != null && !taskConfig2.task_pop_config.isEmpty()) {
      for (config in taskConfig2.task_pop_config) {
        if (config.locate_ele == "stockDetailSecondShare") {
          if (config.text != null) {
            val centerTips = AwardUtils.formatRewardText(config.text, rewardDesc)
            m70AwardWindow!!.setCenterTipsTxt(centerTips)
          }
          break
        }
      }
    }
  }

  /**
   * Closes the first-stage window and dismisses the second-stage popup if either was created.
   */
  override fun cancel() {
    super.cancel()
    if (m70AwardWindow != null) {
      m70AwardWindow!!.close()
    }
    if (mStage2AwardWindow != null) {
      mStage2AwardWindow!!.dismiss()
    }
  }
}
