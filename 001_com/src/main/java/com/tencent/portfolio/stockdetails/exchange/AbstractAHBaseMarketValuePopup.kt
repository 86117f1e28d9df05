/*
 * Base popup that fetches the weighted market value when a second market value exists and hands it
 * to the subclass to display. On show it requests once and, if the subclass allows it, registers
 * itself with the shared scheduler so that taskNeedDeduce repeats the request. On dismiss it
 * cancels the current request and removes that task. One TPAsyncCommonRequest is reused for every
 * fetch, and the latest success payload is kept in weightedMarketValueData.
 */
package com.tencent.portfolio.stockdetails.exchange

import android.content.Context
import android.view.View

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.framework.TPTaskScheduler
import com.tencent.foundation.framework.TPTaskScheduler.TPTimerTaskDelegate
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct

abstract class AbstractAHBaseMarketValuePopup(
    context: Context,
    targetView: View,
    stockData: BaseStockData
) : AbstractMarketValuePopup(context, targetView, stockData), TPTimerTaskDelegate {

    companion object {
        /**
         * The same key is used for addTask and removeTask, so the two must match for dismissal to
         * stop polling.
         */
        private const val WEIGHTED_MARKET_VALUE_POLLING_TASK = "WEIGHTED_MARKET_VALUE_POLLING_TASK"

        /**
         * Passed to the scheduler as a Float, so 5 becomes 5.0.
         */
        private const val POLLING_INTERVAL = 5 // 轮询间隔
    }

    private var mRequest = TPAsyncCommonRequest()

    private var weightedMarketValueData: WeightedMarketValueData? = null // 综合市值

    override fun onPopupShow() {
        super.onPopupShow()
        if (hasMarketValueTwo()) {
            requestWeightedMarketValue()
            // The first request is sent before polling is registered, so the first value does not
            // wait a full interval.
            if (canPollingWeightMarketValue()) {
                TPTaskScheduler.shared()
                    .addTask(WEIGHTED_MARKET_VALUE_POLLING_TASK, this as TPTimerTaskDelegate, POLLING_INTERVAL.toFloat())
            }
        }
    }

    override fun onPopupDismiss() {
        // Removing the task stops further fetches, while cancelling targets the fetch already in
        // flight.
        mRequest.cancelRequest()
        TPTaskScheduler.shared().removeTask(WEIGHTED_MARKET_VALUE_POLLING_TASK)
    }

    // 由子类判断是否启动轮询综合市值数据
    abstract fun canPollingWeightMarketValue() : Boolean

    /**
     * taskName is not checked, because this popup registers only one task.
     */
    override fun taskNeedDeduce(taskName: String?) {
        requestWeightedMarketValue()
    }

    private fun requestWeightedMarketValue() {
        val weightedMarketValueUrl = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/zxgstockcgi/quote/weighted_market_value?symbol=%s"
        // The stock code fills %s, so a code X gives ...weighted_market_value?symbol=X.
        val url = String.format(weightedMarketValueUrl, stockData.stockCodeStr)
        val reqStruct = TPReqBaseStruct(url)
        mRequest.sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<WeightedMarketValueResp?> {
            override fun commonRequestSuccess(data: WeightedMarketValueResp?, result: TPAsyncRequest.AsyncRequestStruct?) {
                // A null response or null data overwrites the stored value with null and still
                // reaches the subclass, while failures change nothing.
                weightedMarketValueData = data?.data
                updateWeightedMarketValueView(weightedMarketValueData)
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {}
        })
    }

    // 更新综合市值
    abstract fun updateWeightedMarketValueView(weightedMarketValueData: WeightedMarketValueData?)
}
