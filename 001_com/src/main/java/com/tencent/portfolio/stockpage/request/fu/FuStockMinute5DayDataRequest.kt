/*
 * Five-day chart request for FU futures. It passes minuteType "d5" to the FU base class and picks
 * a StockDataParser routine from the stock's futures flags, giving each routine yesterdayCq from
 * realtimeLongFU.
 */
package com.tencent.portfolio.stockpage.request.fu

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class FuStockMinute5DayDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData)
    : FuBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun parse5DayData(fsList: JSONArray): Minute5DayData? {
        return when {
            // The when checks its branches in order, so a stock with several flags set takes the
            // first branch that matches.
            mReqStockData.isFuturesCOXM || mReqStockData.isFuturesCBTS || mReqStockData.isFuturesCMES
                    || mReqStockData.isFuturesCBTR || mReqStockData.isFuturesCMEF ->
                StockDataParser.parseMinute5DayFor1381(fsList, yesterdayCq)

            mReqStockData.isFuturesNYXE -> StockDataParser.parseMinute5DayFor1381Alt(fsList, yesterdayCq)

            mReqStockData.isFuturesCBTG -> StockDataParser.parseMinute5DayFor1057(fsList, yesterdayCq)

            mReqStockData.isFuturesCMEL -> StockDataParser.parseMinute5DayFor276(fsList, yesterdayCq)

            // SGXS uses the same routine as the first branch. A stock that matches none of the
            // flags yields null.
            mReqStockData.isFuturesSGXS -> StockDataParser.parseMinute5DayFor1381(fsList, yesterdayCq)

            else -> null
        }
    }

}
