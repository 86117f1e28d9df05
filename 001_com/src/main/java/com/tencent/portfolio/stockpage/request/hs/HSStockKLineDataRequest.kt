/*
 * HS K-line request that fills realtimeLongHS through HsCmnParser and returns false from
 * shouldFillNodes; HsStockMinuteKlineDataRequest only changes that flag.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

open class HSStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        HsCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) {
        // Unlike the HK version, the base handling runs first, so anything HsCmnParser writes
        // afterwards is what remains.
        super.parseExtraData(source, dataJsonObj)
        HsCmnParser.parseExtraData(mReqRealtimeData, mReqStockData, dataJsonObj)
    }

    override fun shouldFillNodes(): Boolean {
        return false
    }
}
