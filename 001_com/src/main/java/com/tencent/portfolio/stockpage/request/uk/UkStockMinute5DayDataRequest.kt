/*
 * Requests five-day ("d5") minute data for UK quotes. The base receives a StockMinute5DayData
 * holder. parseFsListData fills it from the whole fsList, using yesterday's reference from
 * realtimeLongUK.
 */
package com.tencent.portfolio.stockpage.request.uk

import com.tencent.foundation.connection.TPAsyncRequest.TPAsyncRequestCallback
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockMinute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class UkStockMinute5DayDataRequest(
    delegate: TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) :
    UkBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    /**
     * This five-day holder matches the Minute5DayData that parseFsListData stores.
     */
    override fun createMinuteDataInstance(): BaseStockMinuteData = StockMinute5DayData()

    override fun parseFsListData(fsList: JSONArray?) {
        // Unlike the single-day request, the whole array goes to the parser. A null or empty list
        // leaves the minute data unset.
        if (fsList != null && fsList.length() > 0) {
            stockMinuteData.setMinuteData(buildMinute5DayData(fsList))
        }
        // Only cqToday is copied into the holder. The yesterday value is used only as the parser's
        // reference inside buildMinute5DayData.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongUK.cqToday)
    }

    /**
     * Parses the full five-day array with parseMinute5DayFor511, using realtimeLongUK.cqYesterday
     * as the reference price.
     */
    private fun buildMinute5DayData(fsList: JSONArray): Minute5DayData {
        return StockDataParser.parseMinute5DayFor511(
            fsList,
            mReqRealtimeData.realtimeLongUK.cqYesterday
        )
    }
}
