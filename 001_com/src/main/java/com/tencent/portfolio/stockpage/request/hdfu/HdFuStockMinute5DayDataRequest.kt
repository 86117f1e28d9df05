/*
 * Five-day chart request for HDFU futures using minuteType "d5". Unlike the FU version, it has no
 * per-flag branching and applies one parser to every stock.
 */
package com.tencent.portfolio.stockpage.request.hdfu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

/**
 * 期货(HDFU) 5日走势图数据
 */
class HdFuStockMinute5DayDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData)
    : HdFuBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun parse5DayData(fsList: JSONArray): Minute5DayData? {
        // The stock data itself is also passed, and yesterdayCq is read from realtimeLongHDFU at
        // call time.
        return StockDataParser.parseMinute5DayHdFu(fsList, yesterdayCq, mReqStockData)
    }

}
