/*
 * Runs onTickEnd once after a delay. start clears any pending posts and posts this runnable after
 * StockShareUtils.getShowWait(dataBean, 5000) milliseconds. cancel and cancelBubble remove every
 * pending post, so a cancelled tick never fires.
 */
package com.tencent.portfolio.stockdailytask

import android.os.Handler
import com.tencent.portfolio.awardtask.data.TaskConfig
import com.tencent.portfolio.stockdailytask.data.StockDailyTaskBean

abstract class BaseTickStockTask(
    activityBase: IStockPageHandle, bean: StockDailyTaskBean,
    taskConfig: TaskConfig,
) : BaseStockTask(activityBase, bean, taskConfig), Runnable {
    /**
     * Handler() with no argument binds to the looper of the constructing thread, so instances must
     * be created on a thread that has one.
     */
    var mainHandler = Handler()
    override fun cancel() {
        super.cancel()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun start() {
        super.start()
        mainHandler.removeCallbacksAndMessages(null)
        mainHandler.postDelayed(this, StockShareUtils.getShowWait(dataBean, 5000).toLong())
    }

    override fun cancelBubble() {
        super.cancelBubble()
        mainHandler.removeCallbacksAndMessages(null)
    }

    override fun run() {
        onTickEnd()
    }

    abstract fun onTickEnd()
}
