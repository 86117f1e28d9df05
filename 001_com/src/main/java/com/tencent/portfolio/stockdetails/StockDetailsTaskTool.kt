/*
 * Hides or closes the "stockDetailMore" operation-task bubble on the stock details page, depending
 * on whether the shown stock has a lock-screen entry. onStockSelect records the current stock and
 * then either hides the task at once or subscribes to lock-screen additions. onAddLockScreen later
 * rechecks the current stock. onDestroy closes the task and drops the subscription. The activity
 * passed in is used both for the task checks and as the host for task calls.
 */
package com.tencent.portfolio.stockdetails

import android.text.TextUtils
import com.tencent.foundation.framework.TPBaseFragmentActivity
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.awardtask.OperationTaskManager
import com.tencent.portfolio.awardtask.utils.TaskUtils
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.lockscreen.LockScreenLocalStocksManager

class StockDetailsTaskTool(private val mStockDetailsActivity: TPBaseFragmentActivity)
    : LockScreenLocalStocksManager.StockLockScreenListener {
    private var mCurrentStock: BaseStockData? = null
    /**
     * 切换股票
     */
    fun onStockSelect(stock: BaseStockData?) {
        initLockScreenTask(stock)
    }
    /**
     * 页面销毁
     */
    fun onDestroy() {
        closeLockScreenTask()
    }
    /**
     * 关闭锁屏任务
     */
    fun closeLockScreenTask() {
        //关闭　任务任务
        val taskStr = TaskUtils.findBubbleTask("stockDetailMore",
                mStockDetailsActivity)
        // Closes the bubble task only if one was found; the listener is removed either way.
        if (!TextUtils.isEmpty(taskStr)){
            OperationTaskManager.getInstance().closeTask(mStockDetailsActivity,taskStr)
        }
        LockScreenLocalStocksManager.INSTANCE.removeStockLockScreenListener(this)
    }
    /**
     * 初始化锁屏任务
     */
    fun initLockScreenTask(stock: BaseStockData?) {
        // The stock is stored before the early return, so onAddLockScreen always checks the latest
        // selection, even when no task is active.
        mCurrentStock = stock
        // Nothing further happens unless the activity reports that it is in task "69".
        if (stock == null || !mStockDetailsActivity.isInTask("69")){
            return
        }
        if (stock.mStockCode != null && LockScreenLocalStocksManager.INSTANCE.hasSetLockScreen(stock)){
            OperationTaskManager.getInstance().hideTask("stockDetailMore",
                    mStockDetailsActivity)
        } else{
            // Subscribing here lets a later lock-screen addition hide the task.
            LockScreenLocalStocksManager.INSTANCE.addStockLockScreenListener(this)
        }
    }
    override fun onAddLockScreen(addStock: BaseStockData) {
        val current = mCurrentStock
        // The added stock is not compared directly. The task is hidden only if the currently shown
        // stock now has a lock screen set.
        if (current == null || current.mStockCode == null
                || !LockScreenLocalStocksManager.INSTANCE.hasSetLockScreen(current)) {
            return
        }
        OperationTaskManager.getInstance().hideTask("stockDetailMore",
                mStockDetailsActivity)
    }
    override fun onRemoveLockScreen(stockData: BaseStockData) {
        //移除锁屏　不再需要处理
        QLog.d("onRemoveLockScreen")
    }
    fun onStop() {}
}
