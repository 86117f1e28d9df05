package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

/**
 * Uses minute type "d5" for the five-day series.
 */
class FtseStockMinute5DayDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) : FtseBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun parse5DayData(fsList: JSONArray): Minute5DayData {
        // The branches are checked in order, so a stock that matches more than one flag uses the
        // first parser that matches. Anything that matches none falls back to the UK parser. Every
        // branch uses yesterday's close from realtimeLongUK.
        return when {
            mReqStockData.isFtCN -> StockDataParser.parseFtCN5DayData(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday,
                mReqStockData
            )
            mReqStockData.isFtIT -> StockDataParser.parseFtIT5DayData(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday,
                mReqStockData
            )
            mReqStockData.isFtEU -> StockDataParser.parseFtEU5DayData(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday,
                mReqStockData
            )
            mReqStockData.isFtMY -> StockDataParser.parseFtMY5DayData(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday,
                mReqStockData
            )
            else -> StockDataParser.parseUK5DayData(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday,
                mReqStockData
            )
        }
    }
}
