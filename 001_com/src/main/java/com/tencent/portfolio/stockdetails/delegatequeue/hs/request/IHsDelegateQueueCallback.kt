/*
 * Callback passed to HsDelegateQueueCallCenter; for each result, one of the two methods runs after
 * the call center's own bookkeeping.
 */
package com.tencent.portfolio.stockdetails.delegatequeue.hs.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockdetails.delegatequeue.hs.data.BuySellOrderResp

interface IHsDelegateQueueCallback {

    fun onReqComplete(data: BuySellOrderResp?, result: TPAsyncRequest.AsyncRequestStruct)

    fun onReqFailed(connectionError: Int, requestError: Int, msgStr: String?, result: TPAsyncRequest.AsyncRequestStruct)

}
