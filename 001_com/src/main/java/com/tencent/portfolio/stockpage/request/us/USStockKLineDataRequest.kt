/*
 * Supplies the US-market hooks for a K-line request. Quote data and extra data both go to
 * UsCmnParser, which writes into the request's realtime and stock objects.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

open class USStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) =
            UsCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) =
            UsCmnParser.parseExtraData(mReqRealtimeData, mReqStockData, source, dataJsonObj)

    /**
     * Returns false here; USStockMinuteKlineDataRequest overrides it to return true.
     */
    override fun shouldFillNodes(): Boolean = false
}
