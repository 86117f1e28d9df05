/*
 * K-line request for Ftse stocks. It parses quotes through FtseCmnParser, as the minute requests
 * do, and overrides shouldFillNodes to return false.
 */
package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

class FtseStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback)
    : BaseStockKlineDataRequest(delegate) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        FtseCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

    override fun shouldFillNodes(): Boolean {
        return false
    }
}
