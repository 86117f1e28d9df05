/*
 * Handles K-line requests for UK quotes. Quote JSON is parsed by UkCmnParser into realtimeLongUK,
 * and the base request's node filling is switched off.
 */
package com.tencent.portfolio.stockpage.request.uk

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

class UKStockKLineDataRequest(delegate: TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {
    override fun parseQuoteData(source: Int, jsonObject: JSONObject?) {
        UkCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, jsonObject);
    }

    /**
     * This always returns false, the same as the SP K-line request.
     */
    override fun shouldFillNodes(): Boolean = false
}
