/*
 * K-line request for HDFU futures. It answers false to the base class's shouldFillNodes check and
 * parses quotes through HdFuCmnParser into realtimeLongHDFU.
 */
package com.tencent.portfolio.stockpage.request.hdfu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

/**
 * 期货(HDFU) k线数据
 */
class HdFuStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun shouldFillNodes(): Boolean = false

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        HdFuCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

}
