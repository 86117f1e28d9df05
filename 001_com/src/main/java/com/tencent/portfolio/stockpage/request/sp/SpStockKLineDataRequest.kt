/*
 * Handles K-line requests for SP quotes. Quote JSON goes through SpCmnParser into realtimeLongSP,
 * and node filling is turned off.
 */
package com.tencent.portfolio.stockpage.request.sp

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

class SpStockKLineDataRequest(delegate: TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {
    override fun parseQuoteData(source: Int, jsonObject: JSONObject?) {
        SpCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, jsonObject);
    }

    /**
     * This always returns false, so the base K-line request's node filling is disabled for SP
     * quotes.
     */
    override fun shouldFillNodes(): Boolean = false
}
