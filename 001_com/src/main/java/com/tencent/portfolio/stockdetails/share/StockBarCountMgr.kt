/*
 * Requests a stock's bar counts from the proxy server and stores each successful result in a
 * shared map keyed by stock code. It then passes the result, or the error codes, to an optional
 * callback.
 */
package com.tencent.portfolio.stockdetails.share

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import java.util.concurrent.ConcurrentHashMap

object StockBarCountMgr {
    interface RequestCallback{
        fun onSuccess(bar:BarCountData)
        fun onFail(connectionError:Int,requestError:Int,msgStr:String?)
    }

    /**
     * Only success responses write here. A later success for the same code replaces the entry, and
     * the concurrent map lets those callback writes run alongside reads.
     */
    val barCountMap = ConcurrentHashMap<String,BarCountData>()

    /**
     * Sends at once and hands back the request object. On failure the map keeps whatever entry it
     * had and only the callback hears of the error.
     */
    fun reqeustStockBarCount(stockCode:String,callback:RequestCallback? = null):TPAsyncCommonRequest{
        val url = DomainManager.INSTANCE.getProxyServer()+ "/cgi/cgi-bin/commentcgi/comment/stockBarCounts?stock_id=$stockCode"
        val request = TPReqBaseStruct(url)
        val asyncCommonReq = TPAsyncCommonRequest()
        asyncCommonReq.sendRequest(request,object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<BarCountData> {
            override fun commonRequestSuccess(data: BarCountData, result: TPAsyncRequest.AsyncRequestStruct?) {
                // The map is written before the callback runs, so a callback that reads
                // barCountMap sees the new data.
                barCountMap[stockCode] = data
                callback?.onSuccess(data)
            }

            override fun commonRequestFail(connectionError: Int,
                                           requestError: Int,
                                           msgStr: String?,
                                           result: TPAsyncRequest.AsyncRequestStruct?) {
                callback?.onFail(connectionError, requestError, msgStr)
            }

        })
        return asyncCommonReq
    }
}
