/*
 * K-line request for FU futures. It answers false to the base class's shouldFillNodes check and
 * parses quotes through FuCmnParser into realtimeLongFU, as the FU minute requests do.
 */
package com.tencent.portfolio.stockpage.request.fu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.stockpage.request.BaseStockKlineDataRequest
import org.json.JSONObject

/**
 * 期货(FU) k线数据
 */
class FuStockKLineDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : BaseStockKlineDataRequest(delegate) {

    override fun shouldFillNodes(): Boolean = false

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        FuCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

}
