/*
 * Sends history big-event requests and tracks each one in a SparseArray under an increasing
 * handle, so callers can cancel by handle. requestHistoryBigEvent registers a RequestUnit, builds
 * the URL from the proxy server, stock code, stock type and date range, and sends it with the unit
 * as its tag. On success or failure, onPostRequest recovers the unit from that tag before the
 * caller's callback runs.
 */
package com.tencent.portfolio.stockdetails.historybigevent.request

import android.util.SparseArray
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdetails.historybigevent.data.HistoryBigEventResp

object HistoryBigEventCallCenter {
    private var mReqHandle = 0
    private val mRequestMap: SparseArray<RequestUnit> = SparseArray()

    @JvmStatic
    fun requestHistoryBigEvent(stockData: BaseStockData, dateStr: String, fromDate: String, endDate: String, callback: HistoryBigEventCallback): Int {
        // Handles start at 1 and go up by one per call, so each live request has a distinct key.
        mReqHandle++
        val reqHandle = mReqHandle
        val request = TPAsyncCommonRequest()
        val requestUnit = RequestUnit()
        requestUnit.mReqHandle = reqHandle
        requestUnit.mRequest = request
        requestUnit.mDelegate = callback
        mRequestMap.put(reqHandle, requestUnit)
        val stockCode = stockData.mStockCode.toString(13)
        // The RequestUnit passed here becomes result.reqTag, which is how onPostRequest finds the
        // map entry again.
        val structs = TPReqBaseStruct(
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/bigevent/getBigEventItemHis" + "?secu_code=" + stockCode + "&secu_type=" + stockData.stockType +
                "&from_date=" + fromDate + "&to_date=" + endDate, requestUnit
        )
        request.sendRequest(structs, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<HistoryBigEventResp> {
            override fun commonRequestSuccess(response: HistoryBigEventResp?, result: TPAsyncRequest.AsyncRequestStruct?) {
                onPostRequest(result)
                // dateStr and the range are passed back, so the callback can tell which request
                // answered.
                callback.onRequestHistoryBigEventComplete(response, dateStr, fromDate, endDate)

            }

            override fun commonRequestFail(connectErrorCode: Int, retCode: Int, message: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                onPostRequest(result)
                callback.onRequestHistoryBigEventFailed(connectErrorCode,retCode)
            }
        })
        return reqHandle
    }

    private fun onPostRequest(result: TPAsyncRequest.AsyncRequestStruct?) {
        if (result == null) return
        val requestUnit = result.reqTag as? RequestUnit
        requestUnit?.let {
            // An answer flagged oriCache keeps the entry registered and the request uncancelled;
            // any other answer removes the entry and cancels the request.
            if (!result.oriCache) {
                mRequestMap.remove(it.mReqHandle)
                // The request is cancelled after it has answered from the network.
                it.mRequest?.cancelRequest()
            }
        }
    }

    @JvmStatic
    fun cancelRequest(handle: Int) {
        // An unknown or already removed handle does nothing.
        val requestUnit = mRequestMap[handle]
        requestUnit?.let {
            it.mRequest?.cancelRequest()
            mRequestMap.remove(handle)
        }
    }

    /**
     * Per-request record: the handle used to remove the map entry, and the request used for
     * cancelling.
     */
    private class RequestUnit {
        var mReqHandle = 0
        var mRequest: TPAsyncRequest? = null
        var mDelegate: Any? = null
    }
}
