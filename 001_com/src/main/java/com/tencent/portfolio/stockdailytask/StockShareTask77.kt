/*
 * Base for share tasks that have a second stage. It holds the second-stage bean and the
 * first-stage award window that subclasses fill in. getShareCodeBean picks which bean drives
 * sharing, and showAward2Window builds the bar-style award popup. onDestroy routes through cancel
 * so subclasses can close their windows.
 */
package com.tencent.portfolio.stockdailytask

import android.view.ViewGroup
import com.tencent.foundation.JarEnv
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.awardtask.utils.AwardUtils
import com.tencent.portfolio.dailytask.AwardPopupWindow
import com.tencent.portfolio.dailytask.AwardWindowParams
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean

abstract class StockShareTask77(activityBase: IStockPageHandle, bean: StockDailyTaskBean, taskConfig: TaskConfig) : BaseShareStockTask(activityBase, bean, taskConfig) {

  var m2StageBean: StockDailyTaskBean? = null
  protected var m70AwardWindow: StockShareAwardWindow? = null

  fun getShareCodeBean(): StockDailyTaskBean? {
    // Returns dataBean until both the first-stage window and the second-stage bean exist.
    return if (m70AwardWindow == null || m2StageBean == null) {
      dataBean
    } else m2StageBean
  }

  override fun onDestroy() {
    cancel()
    QLog.d("StockTask", this.javaClass.simpleName + "  onDestroy:" + dataBean!!.tid)
  }

  /**
   * JvmOverloads adds a Java overload without offset; the default is 55 dp converted to pixels for
   * root's context.
   */
  @JvmOverloads
  fun showAward2Window(root: ViewGroup, barTips: String?, taskConfig: TaskConfig?, offset: Int = JarEnv.dip2px(root.context, 55f)): AwardPopupWindow {

    val params = AwardWindowParams()
    params.container = root
    params.tips = AwardUtils.buildBarText(taskConfig, barTips)
    // The reward toast text and the jump address are blanked, so only the bar shows.
    params.subTips = ""
    params.backUrl = ""
    params.offset = offset
    // The popup shows a close button and also closes on its own.
    params.showClose = true
    params.autoClose = true
    params.logoLottie = taskConfig?.small_reward_logo_lottie
    params.logoLottieLoop = taskConfig?.small_reward_logo_lottie_loop
    val window = AwardPopupWindow()
    window.show(params)
    return window
  }
}
