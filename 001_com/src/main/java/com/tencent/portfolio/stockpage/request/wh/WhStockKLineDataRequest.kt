/*
 * Supplies WH quote parsing for a K-line request. Unlike the US K-line request, it does not
 * override parseExtraData, so extra data keeps the inherited handling.
 */
package com.tencent.portfolio.stockpage.request.wh

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

class WhStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) =
            WhCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)

    override fun shouldFillNodes(): Boolean = false
}
