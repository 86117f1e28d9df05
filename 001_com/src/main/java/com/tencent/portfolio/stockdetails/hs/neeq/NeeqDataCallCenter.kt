/*
 * Sends asynchronous NEEQ tip requests for a stock and tracks each in-flight request under an
 * integer handle, so the caller can cancel it later. requestTipData registers a RequestUnit in
 * mRequestMap, then sends it as the request tag. When either callback fires, onPostRequest reads
 * the unit back from that tag before the caller's callback runs. The map and handle counter are
 * shared by every caller of this singleton.
 */
package com.tencent.portfolio.stockdetails.hs.neeq

import android.util.SparseArray
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdetails.quote.cmn.CmnQuoteTipViewDataCallback

object NeeqDataCallCenter {
    /**
     * Maps each handle to its request and callback; entries leave on cancelRequest or after a
     * non-cached response.
     */
    private val mRequestMap = SparseArray<RequestUnit>()

    private var mReqHandle = 0

    private class RequestUnit {
        var mReqHandle: Int = 0
        var mRequest: TPAsyncRequest? = null
        var mDelegate: Any? = null
    }

    @JvmStatic
    fun requestTipData(
        stockData: BaseStockData,
        callback: CmnQuoteTipViewDataCallback<NeeqDataBean>?,
    ): Int {
        if (callback == null) {
            return -1
        }
        // Pre-increment makes handles start at 1 and keep rising, so the -1 returned for a null
        // callback never matches a live handle.
        val reqHandle = ++mReqHandle
        val request = TPAsyncCommonRequest()
        val unit = RequestUnit()
        unit.mReqHandle = reqHandle
        unit.mRequest = request
        unit.mDelegate = callback
        mRequestMap.put(reqHandle, unit)
        // The unit doubles as the request tag, which is how onPostRequest finds the map entry
        // again.
        request.sendRequest(TPReqBaseStruct(requestUrl(stockData), unit),
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<NeeqDataBean> {
                override fun commonRequestSuccess(data: NeeqDataBean, result: TPAsyncRequest.AsyncRequestStruct?) {
                    onPostRequest(result)
                    callback.onDataUpdated(data)
                }

                override fun commonRequestFail(connectionErrCode: Int, responceErrCode: Int, errStr: String?, result: TPAsyncRequest.AsyncRequestStruct?) {
                    onPostRequest(result)
                    callback.onTipDataFailed(connectionErrCode, responceErrCode)
                }
            })
        return reqHandle
    }

    /**
     * Unknown or already-finished handles are ignored; a live one is cancelled and dropped from
     * the map.
     */
    fun cancelRequest(handle: Int) {
        val unit = mRequestMap[handle]
        if (unit != null) {
            if (unit.mRequest != null) {
                unit.mRequest!!.cancelRequest()
            }
            mRequestMap.remove(handle)
        }
    }

    /**
     * Runs before the caller's callback on both success and failure; a null result or a tag that
     * is not a RequestUnit leaves the map untouched.
     */
    private fun onPostRequest(result: TPAsyncRequest.AsyncRequestStruct?) {
        if (result == null) {
            return
        }
        val unit = result.reqTag as? RequestUnit
        if (unit == null) {
            return
        }
        // A response flagged oriCache keeps the handle registered, so cancelRequest still reaches
        // it; any other response frees it.
        if (!result.oriCache) {
            mRequestMap.remove(unit.mReqHandle)
        }
        unit.mRequest?.cancelRequest()
    }

    /**
     * The stock code is appended unescaped to the proxy server's NEEQ endpoint.
     */
    fun requestUrl(stockData: BaseStockData): String {
        return DomainManager.INSTANCE.proxyServer + "/cgi/cgi-bin/stockminor/neeq/get?code=" + stockData.stockCodeStr
    }


}
