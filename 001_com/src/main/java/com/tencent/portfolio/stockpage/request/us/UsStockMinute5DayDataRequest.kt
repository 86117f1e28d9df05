/*
 * Builds the five-day US minute series. The whole fs list and yesterday's US cq go to
 * parseMinute5DayFor391, and the result fills a StockMinute5DayData.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class UsStockMinute5DayDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback, reqStockData: BaseStockData, reqRealtimeData: StockRealtimeData) : UsBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun createMinuteDataInstance(): BaseStockMinuteData = StockMinute5DayData()
    override fun parseFsListData(fsList: JSONArray?) {
        // A null or empty list leaves the minute series unchanged, but cqToday below is still set.
        if (fsList != null && fsList.length() > 0) {
            stockMinuteData.setMinuteData(StockDataParser.parseMinute5DayFor391(fsList, mReqRealtimeData.realtimeLongUS.cqYesterday))
        }
        // Unlike the one-day request, only cqToday is copied here; cqYesterday is never set on
        // this minute data.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongUS.cqToday)
    }
}
