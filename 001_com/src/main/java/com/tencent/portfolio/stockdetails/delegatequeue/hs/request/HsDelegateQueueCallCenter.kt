/*
 * Singleton that sends the two order queue requests and tracks each one in flight by an integer
 * handle. Each public request builds a RequestUnit with a fresh handle and stores it in
 * mRequestMap. It then sends a login struct built with that unit and returns the handle so the
 * caller can later pass it to cancelRequest. When a result or failure arrives, onPostRequest reads
 * the unit back from reqTag, drops it from the map unless the result came from cache, and cancels
 * its request object. Only after that is the caller's callback invoked.
 */
package com.tencent.portfolio.stockdetails.delegatequeue.hs.request

import android.util.SparseArray

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.stockdetails.delegatequeue.hs.data.BuySellOrderResp

object HsDelegateQueueCallCenter {

    /**
     * Incremented before use, so the first handle is 1 and 0 never names a request.
     */
    private var reqHandle = 0
    /**
     * Keyed by handle; entries leave only through cancelRequest or a non-cached result in
     * onPostRequest.
     */
    private val mRequestMap = SparseArray<RequestUnit>()

    /**
     * 获取沪深证券的委托队列基本数据
     */
    @JvmStatic
    fun requestDelegateQueueHeadData(stockCode: String, callback: IHsDelegateQueueCallback) : Int {
        val reqUnit = createRequestUnit(callback)
        // For example, sh600007 gives <proxy>/cgi/cgi-bin/level2/hs/order/index?code=sh600007.
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/level2/hs/order/index?code=" + stockCode
        val reqStruct = TPReqLoginStruct(url, reqUnit)
        performRequest(reqUnit, reqStruct)
        return reqUnit.mReqHandle
    }

    /**
     * 请求沪深证券交易的委托队列数据
     *
     * @param stockCode 股票代码，比如 sh600007
     * @param buyPos 买档位置
     * @param buyPrice 买档价格
     * @param sellPos 卖档位置
     * @param sellPrice 卖档价格
     */
    @JvmStatic
    fun requestDelegateQueue(stockCode: String, buyPos: Int, buyPrice: String,
                             sellPos: Int, sellPrice: String, callback: IHsDelegateQueueCallback) : Int {
        val reqUnit = createRequestUnit(callback)
        // For example, sh600007 with buyPos 1, buyPrice "10.5", sellPos 2 and sellPrice "10.6"
        // gives ...queue?code=sh600007&buyPos=1&sellPos=2&buyPrice=10.5&sellPrice=10.6.
        val url = DomainManager.INSTANCE.getProxyServer() + "/cgi/cgi-bin/level2/hs/order/queue?code=" + stockCode + "&buyPos=" +
                buyPos.toString() + "&sellPos=" + sellPos.toString() + "&buyPrice=" + buyPrice + "&sellPrice=" + sellPrice
        val reqStruct = TPReqLoginStruct(url, reqUnit)
        performRequest(reqUnit, reqStruct)
        return reqUnit.mReqHandle
    }

    private fun createRequestUnit(callback: IHsDelegateQueueCallback) : RequestUnit {
        val request = TPAsyncCommonRequest()
        val unit = RequestUnit()
        unit.mRequest = request
        unit.mDelegate = callback
        // The unit is registered before the send, so a cancelRequest issued right after the public
        // call returns can find it.
        unit.mReqHandle = ++reqHandle
        mRequestMap.put(unit.mReqHandle, unit)
        return unit
    }


    private fun performRequest(reqUnit: RequestUnit, reqStruct: TPReqBaseStruct) {
        // In both branches onPostRequest runs before the delegate, so the map bookkeeping is
        // already done when the caller reacts.
        reqUnit.mRequest?.sendRequest(reqStruct, object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<BuySellOrderResp?> {
            override fun commonRequestSuccess(data: BuySellOrderResp?, result: TPAsyncRequest.AsyncRequestStruct) {
                onPostRequest(result)
                reqUnit.mDelegate?.onReqComplete(data, result)
            }

            override fun commonRequestFail(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct) {
                onPostRequest(result)
                reqUnit.mDelegate?.onReqFailed(connectionError, requestError, msgStr, result)
            }
        })
    }

    @JvmStatic
    fun cancelRequest(reqHandle: Int) {
        // An unknown or already removed handle is ignored.
        val reqUnit = mRequestMap.get(reqHandle)
        if (reqUnit != null) {
            reqUnit.mRequest?.cancelRequest()
            mRequestMap.remove(reqHandle)
        }
    }

    /**
     * Results whose tag is not a RequestUnit are ignored. A cached result leaves the entry in the
     * map, so its handle still resolves in cancelRequest. The request object is cancelled in both
     * cases.
     */
    internal fun onPostRequest(result: TPAsyncRequest.AsyncRequestStruct?) {
        result?.let {
            val requestTag = it.reqTag as? RequestUnit
            requestTag?.let { requestTag ->
                if (!result.oriCache) { // 不是缓存，则移除列表
                    mRequestMap.remove(requestTag.mReqHandle)
                }
                requestTag.mRequest?.cancelRequest()
            }
        }
    }

    /**
     * Ties one handle to its request object and the caller's callback.
     */
    internal class RequestUnit {
        var mRequest: TPAsyncCommonRequest? = null
        var mDelegate: IHsDelegateQueueCallback? = null
        var mReqHandle = 0
    }

}
