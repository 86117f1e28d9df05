/*
 * Requests five-day minute data for SP quotes, using the "d5" minute type. Quote parsing and the
 * reference prices are inherited from the SP base.
 */
package com.tencent.portfolio.stockpage.request.sp

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class SpStockMinute5DayDataRequest(
    delegate: TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) :
    SpBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun parse5DayData(fsList: JSONArray): Minute5DayData? {
        // Only SGE spot goods get parsed five-day data, with yesterdayCq from realtimeLongSP as
        // the reference. For any other stock this returns null, whatever fsList holds.
        return if (mReqStockData.isSpotGoodsSGE) {
            StockDataParser.parseMinute5DayDataSP(fsList, yesterdayCq, mReqStockData)
        } else null
    }
}
