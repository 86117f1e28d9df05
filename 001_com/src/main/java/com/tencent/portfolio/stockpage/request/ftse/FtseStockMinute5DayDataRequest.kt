/*
 * Five-day minute request for Ftse stocks, built on the shared base with minute type "d5". It
 * chooses a StockDataParser routine according to the stock's Ft flags.
 */
package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.Minute5DayData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONArray

class FtseStockMinute5DayDataRequest(
    delegate: TPAsyncRequest.TPAsyncRequestCallback,
    reqStockData: BaseStockData,
    reqRealtimeData: StockRealtimeData
) : FtseBaseStockFsListDataRequest(delegate, reqStockData, reqRealtimeData, "d5") {

    override fun parse5DayData(fsList: JSONArray): Minute5DayData {
        // The flags are tested in the order isFtCN, isFtIT, isFtEU, isFtMY, so the first true one
        // decides, and a stock with none of them uses parseMinute5DayFor511. Every branch passes
        // realtimeLongUK.cqYesterday, the same value the base exposes as yesterdayCq.
        return when {
            mReqStockData.isFtCN -> StockDataParser.parseMinute5DayFor242Alt(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday
            )
            mReqStockData.isFtIT -> StockDataParser.parseMinute5DayFor516(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday
            )
            mReqStockData.isFtEU -> StockDataParser.parseMinute5DayFor511Alt(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday
            )
            mReqStockData.isFtMY -> StockDataParser.parseMinute5DayFor362(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday
            )
            else -> StockDataParser.parseMinute5DayFor511(
                fsList, mReqRealtimeData.realtimeLongUK.cqYesterday
            )
        }
    }
}
