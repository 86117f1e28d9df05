/*
 * Builds a StockMinute5DayData for an HS stock under minuteType d5. The parent handles the quote
 * and extra JSON through HsCmnParser, and parseFsListData parses the whole fs list, then records
 * cqToday.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

/**
 ** 描述：沪深某只股票的5日分时数据请求
 */
class HsStockMinute5DayDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                                   reqStockData: BaseStockData,
                                   reqRealtimeData: StockRealtimeData) : HsBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun createMinuteDataInstance(): BaseStockMinuteData {
        return StockMinute5DayData()
    }

    override fun parseFsListData(fsList: JSONArray?) {
        fsList?.also {
            if (it.length() > 0) {
                // The full array is parsed, unlike the single-day request, which takes element 0;
                // null or empty input sets no minute data.
                stockMinuteData.setMinuteData(StockDataParser.parseMinute5DayFor242(it, mReqRealtimeData.realtimeLongHS.cqYesterday))
            }
        }
        // Set even when the list was empty.
        stockMinuteData.setCqToday(mReqRealtimeData.realtimeLongHS.cqToday)
    }
}
