/*
 * Sends two kinds of fund flow GET request, minute and K-line, and tracks each one while it is in
 * flight by an integer handle so that it can be cancelled. Each fetch wraps the caller's callback
 * in a request unit, builds the URL on the proxy server, registers the unit, and then sends the
 * request. On both success and failure, onPostRequest unregisters the unit before the result is
 * forwarded to the unit's delegate.
 */
package com.tencent.portfolio.graphics.indicator.fundflow

import android.util.SparseArray

import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest.TPAsyncCommonRequestCallback
import com.tencent.portfolio.graphics.indicator.fundflow.kline.KlineFundFlowResp
import com.tencent.portfolio.graphics.indicator.fundflow.minute.MinuteFundFlowResp
import com.tencent.portfolio.stockpage.request.common.CmnRequestHttpMethodEnum
import com.tencent.portfolio.stockpage.request.common.CmnRequestUnit
import com.tencent.portfolio.stockpage.request.common.IRequestCallback
import com.tencent.portfolio.stockpage.request.common.TPReqBaseStructWithSign

import kotlin.jvm.JvmStatic

object StockDetailsFundFlowCallCenter {

    /**
     * Fetches minute fund flow data starting at offset and returns the handle to pass to
     * cancelRequest; the result reaches callback through the unit's delegate.
     */
    @JvmStatic
    fun getMinuteFundFlowFsList(
        stockCode: String,
        offset: Int = 0,
        callback: IRequestCallback<MinuteFundFlowResp>
    ) : Int {
        val reqUnit = CmnRequestUnit.createRequestUnit(callback)
        // For example, with code ABC and the default offset of 0, the URL is the proxy server base
        // followed by lv2fffs?code=ABC&offSet=0.
        val url = String.format(
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/fundflow/lv2fffs?code=%s&offSet=%d",
            stockCode,
            offset
        )
        val sign = TPReqBaseStructWithSign(url, reqUnit, CmnRequestHttpMethodEnum.GET)
        val request = reqUnit.mRequest

        // If the unit has no request, nothing is sent or registered, but the handle is still
        // returned.
        if (request != null) {
            // The unit is registered before sending so that a cancel issued while the request is
            // in flight can find it.
            mRequestMap.put(reqUnit.mReqHandle, reqUnit)
            request.sendRequest(sign, object : TPAsyncCommonRequestCallback<MinuteFundFlowResp?> {
                override fun commonRequestSuccess(
                    data: MinuteFundFlowResp?,
                    result: AsyncRequestStruct
                ) {
                    // The unit is unregistered first, so its handle is already gone from the map
                    // when the delegate runs.
                    onPostRequest<Any>(result)
                    val delegate = reqUnit.mDelegate
                    if (delegate != null) {
                        delegate.onReqComplete(data, result)
                    }
                }

                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String?,
                    result: AsyncRequestStruct
                ) {
                    onPostRequest<Any>(result)
                    val delegate = reqUnit.mDelegate
                    if (delegate != null) {
                        delegate.onReqFailed(connectionError, requestError, msgStr, result)
                    }
                }
            })
        }
        return reqUnit.mReqHandle
    }

    /**
     * Uses the same flow for K-line data; with the defaults, end is empty and need is 370, so the
     * query ends in end=&need=370.
     */
    @JvmStatic
    fun getKlineFundFlowFsList(
        stockCode: String,
        end: String = "",
        need: Int = 370,
        callback: IRequestCallback<KlineFundFlowResp>
    ) : Int {
        val reqUnit = CmnRequestUnit.createRequestUnit(callback)
        val url = String.format(
            DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/fundflow/lv2ffkline?code=%s&end=%s&need=%d",
            stockCode,
            end,
            need
        )
        val sign = TPReqBaseStructWithSign(url, reqUnit, CmnRequestHttpMethodEnum.GET)
        val request = reqUnit.mRequest
        if (request != null) {
            mRequestMap.put(reqUnit.mReqHandle, reqUnit)
            request.sendRequest(
                sign,
                object : TPAsyncCommonRequestCallback<KlineFundFlowResp?> {
                    override fun commonRequestSuccess(
                        data: KlineFundFlowResp?,
                        result: AsyncRequestStruct
                    ) {
                        onPostRequest<Any>(result)
                        val delegate = reqUnit.mDelegate
                        if (delegate != null) {
                            delegate.onReqComplete(data, result)
                        }
                    }

                    override fun commonRequestFail(
                        connectionError: Int,
                        requestError: Int,
                        msgStr: String?,
                        result: AsyncRequestStruct
                    ) {
                        onPostRequest<Any>(result)
                        val delegate = reqUnit.mDelegate
                        if (delegate != null) {
                            delegate.onReqFailed(connectionError, requestError, msgStr, result)
                        }
                    }
                })
        }
        return reqUnit.mReqHandle
    }

    /**
     * Recovers the request unit from the result's tag and removes its handle from the map. A
     * result flagged oriCache leaves the entry in place, and a tag of any other type removes
     * nothing.
     */
    private fun <T> onPostRequest(result: AsyncRequestStruct) {
        val unit = result.reqTag
        var requestUnit: CmnRequestUnit<T>? = null
        if (unit is CmnRequestUnit<*>) {
            requestUnit = unit as CmnRequestUnit<T>?
        }
        if (requestUnit != null && !result.oriCache) {
            mRequestMap.remove(requestUnit.mReqHandle)
        }
    }

    /**
     * Cancels the tracked request if the handle is known, then removes the handle; for an unknown
     * or already finished handle, only a no-op removal happens.
     */
    @JvmStatic
    fun cancelRequest(reqHandle: Int) {
        val unit = mRequestMap[reqHandle]
        if (unit != null) {
            val request = unit.mRequest
            request?.cancelRequest()
        }
        mRequestMap.remove(reqHandle)
    }

    /**
     * Maps each handle to its request unit for requests that have been sent and not yet completed
     * or cancelled.
     */
    private val mRequestMap = SparseArray<CmnRequestUnit<*>>()
}
