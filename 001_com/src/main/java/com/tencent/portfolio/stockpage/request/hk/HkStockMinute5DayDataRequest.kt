/*
 * Builds a StockMinute5DayData for an HK stock under minuteType d5. The parent sends the quote and
 * extra JSON to HkCmnParser, and parseFsListData turns the whole fs list into minute data, then
 * stores cqToday.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.BaseStockMinuteData
import com.tencent.portfolio.stockpage.data.StockMinute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

/**
 ** 描述：港股某只股票的5日分时数据请求
 */
class HkStockMinute5DayDataRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback,
                                   reqStockData: BaseStockData,
                                   reqRealtimeData: StockRealtimeData
                                   ) : HkBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun createMinuteDataInstance(): BaseStockMinuteData {
        return StockMinute5DayData()
    }

    override fun parseFsListData(fsList: JSONArray?) {
        fsList?.let {
            if (it.length() > 0) {
                // The whole array goes to the parser, not just its first element as in the
                // single-day request; a null or empty list leaves the minute data unset while
                // cqToday is still stored below.
                stockMinuteData.setMinuteData(StockDataParser.parseMinute5DayFor332(it, mReqRealtimeData.realtimeLongHK.cqYesterday))
            }
        }

        var cqToday = mReqRealtimeData.realtimeLongHK.cqToday

        stockMinuteData.setCqToday(cqToday)
    }
}
