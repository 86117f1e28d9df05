/*
 * Sends one asynchronous request for a stock's tracking-index quote on each call, then passes
 * either the parsed response or the failure codes to the caller's callback. Each call takes a new
 * integer handle. It stores a RequestUnit holding that handle, the request and the callback in a
 * map, and sends that unit as the request tag so the completion path can find it and drop it.
 * cancelRequest takes a returned handle, stops the pending request and forgets it.
 */
package com.tencent.portfolio.stockdetails.hs.etf.request

import android.util.SparseArray
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.stockdetails.hs.etf.data.TrackingIndexResp

/**
 * desc   : 请求 etf 基准指数行情
 */

object EtfTrackingIndexCallCenter {

    private var mReqHandle: Int = 0
    private val mRequestMap = SparseArray<RequestUnit>()

    @JvmStatic
    fun requestTrackingIndexData(stockData: BaseStockData, callback: EtfTrackingIndexCallback): Int {
        // Handles start at 1 and grow by one on each call, so the first call returns 1.
        mReqHandle++
        val reqHandle = mReqHandle
        val commonRequest = TPAsyncCommonRequest()

        val requestUnit = RequestUnit().apply {
            mReqHandle = reqHandle
            mRequest = commonRequest
            mDelegate = callback
        }
        mRequestMap.put(reqHandle, requestUnit)

        // 基准指数行情请求
        val ho = DomainManager.INSTANCE.getProxyServer() + "/ifzqgtimg/appstock/fund/etf/gzzs?code=${stockData.stockCodeStr}"
        // requestUnit becomes the request's tag, and onPostRequest reads it back from the result.
        val reqStruct = TPReqBaseStruct(ho, requestUnit)
        commonRequest.sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<TrackingIndexResp> {
            override fun commonRequestSuccess(
                authenRsp: TrackingIndexResp,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                // Cleanup runs before the callback, so the map entry is already removed when the
                // caller sees the response.
                onPostRequest(result)
                callback.onTrackingIndexLoaded(authenRsp)
            }

            override fun commonRequestFail(
                errorCode: Int,
                msgCode: Int,
                detailMsgStr: String?,
                result: TPAsyncRequest.AsyncRequestStruct?
            ) {
                onPostRequest(result)
                callback.onRequestFailed(errorCode, msgCode)
            }

        })
        return reqHandle
    }

    private class RequestUnit {
        var mReqHandle: Int = 0
        var mRequest: TPAsyncRequest? = null
        var mDelegate: Any? = null
    }

    private fun onPostRequest(result: TPAsyncRequest.AsyncRequestStruct?) {
        if (result == null) return
        // A null result, or a tag that is not a RequestUnit, skips all cleanup.
        val requestUnit = result.reqTag as? RequestUnit ?: return
        // When oriCache is true, the unit stays in the map and cancelRequest can still find its
        // handle.
        if (!result.oriCache) {
            mRequestMap.remove(requestUnit.mReqHandle)
        }
        requestUnit.mRequest?.cancelRequest()
    }

    @JvmStatic
    fun cancelRequest(reqHandle: Int) {
        // A handle that is unknown or already removed is ignored.
        val requestUnit = mRequestMap[reqHandle] ?: return
        requestUnit.mRequest?.cancelRequest()
        mRequestMap.remove(reqHandle)
    }
}
