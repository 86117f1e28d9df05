/*
 * HK K-line request that parses the quote and extra sections through HkCmnParser, the same way the
 * HK minute requests do, and reports shouldFillNodes as false; HkStockMinuteKlineDataRequest
 * inherits it and only flips that flag.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

open class HkStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        HkCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) {
        HkCmnParser.parseExtraData(mReqRealtimeData, dataJsonObj)
    }

    override fun shouldFillNodes(): Boolean { return false }
}
