/*
 * Abstract parent of the HK single-day and five-day minute requests. It leaves all other work to
 * BaseStockFsListDataRequest and sends the quote and extra JSON to HkCmnParser, which writes into
 * realtimeLongHK of mReqRealtimeData.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockFsListDataRequest
import org.json.JSONObject

abstract class HkBaseStockFsListDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                                            reqStockData: BaseStockData,
                                            reqRealtimeData: StockRealtimeData,
                                            minuteType: String) : BaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    override fun parseQuoteData(source: Int, dataCodeQt: JSONObject?) {
        // HkStockKLineDataRequest calls the same parser, so both request kinds fill realtimeLongHK
        // the same way.
        HkCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, dataCodeQt)
    }

    override fun parseExtraData(source: Int, dataJsonObj: JSONObject) {
        HkCmnParser.parseExtraData(mReqRealtimeData, dataJsonObj)
    }
}
