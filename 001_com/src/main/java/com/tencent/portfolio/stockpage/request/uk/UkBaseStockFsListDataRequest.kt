/*
 * Serves as the common base for UK minute requests and fixes quote parsing to UkCmnParser.
 * Subclasses supply the minute type, the data holder and the list parsing.
 */
package com.tencent.portfolio.stockpage.request.uk

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.BaseStockFsListDataRequest
import org.json.JSONObject

abstract class UkBaseStockFsListDataRequest(
    delegate: TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData,
    minuteType: String
) : BaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, minuteType) {

    /**
     * Quote data is written to realtimeLongUK, which the subclasses read for cqToday and
     * cqYesterday.
     */
    override fun parseQuoteData(source: Int, jsonObject: JSONObject?) {
        UkCmnParser.parseRealtimeQT(mReqRealtimeData, mReqStockData, source, jsonObject);
    }
}
