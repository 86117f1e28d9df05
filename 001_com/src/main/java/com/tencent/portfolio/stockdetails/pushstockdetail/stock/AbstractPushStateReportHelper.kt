/*
 * Watches for quiet spells in a subscribed stock's updates and sends a report when one ends while
 * the market is open. Callers subscribe a stock, call start(), then call updateIdleTime() on each
 * update. Each call cancels and reposts one delayed message on a shared Handler, so the message
 * runs only after PULL_FREQUENCY ms with no further call. Subclasses decide what counts as open
 * and how the report is sent.
 */
package com.tencent.portfolio.stockdetails.pushstockdetail.stock

import android.os.Handler
import android.os.Message
import com.tencent.portfolio.common.AppRunningStatus
import com.tencent.portfolio.common.data.BaseStockData

abstract class AbstractPushStateReportHelper {

    protected var  isStart: Boolean = false
    protected var mIsAutoRefresh: Boolean = false
    protected var mSubStock: BaseStockData? = null
    companion object {
        /**
         * Read once, when the class is first used, and scaled by 1000 into a delay in ms: an
         * interval of 5 gives 5000.
         */
        private var PULL_FREQUENCY = AppRunningStatus.shared().autoRefreshInterval().toLong() * 1000L
    }

    private val mCheckReceiverHandler: Handler  = Handler(object: Handler.Callback {
        override fun handleMessage(msg: Message): Boolean {
            if (mSubStock == null) {
                return true
            }
            // Reports once and does not rearm. Otherwise it rearms itself, which only takes effect
            // while started with auto-refresh on.
            if (marketOpen() && mSubStock!!.mStockStatus == 'O') {
                val stockCodeStr = mSubStock!!.stockCodeStr
                reportPushStateEvent(stockCodeStr ?: "")
                return true
            }
            updateIdleTime()
            return true
        }
    })

    abstract fun marketOpen(): Boolean

    abstract fun reportPushStateEvent(stockCode: String)

    private fun isValidStockData(bsd: BaseStockData?): Boolean {
        return if (bsd == null || bsd.mStockCode == null) false else true
    }

    private fun isSameStockCode(s1: BaseStockData?, s2: BaseStockData?): Boolean {
        if (isValidStockData(s1) && isValidStockData(s2)) {
            if (s1!!.mStockCode.toString(12) == s2!!.mStockCode.toString(12))
                return true
        }
        return false
    }

    private fun isCanSub(subStock: BaseStockData?, force: Boolean): Boolean {
        // A different code, or force, replaces the subscription. The same code without force keeps
        // the old stock and its auto-refresh flag.
        return !isSameStockCode(mSubStock, subStock) || force
    }

    fun subscribeStock(subStock: BaseStockData, isAutoRefresh: Boolean, force: Boolean) {
        if (isCanSub(subStock, force)) {
            mSubStock = subStock
            mIsAutoRefresh = isAutoRefresh
        }
    }

    fun clearSub() {
        mSubStock = null
        mIsAutoRefresh = false
    }

    fun updateIdleTime() {
        if (!isStart || !mIsAutoRefresh) {
            return
        }
        mCheckReceiverHandler.removeCallbacksAndMessages(null)
        mCheckReceiverHandler.sendMessageDelayed(Message.obtain(), PULL_FREQUENCY)
    }

    fun start() {
        isStart = true
        mCheckReceiverHandler.removeCallbacksAndMessages(null)
    }

    fun stop() {
        isStart = false
        updateIdleTime()
        mCheckReceiverHandler.removeCallbacksAndMessages(null)
    }

}
