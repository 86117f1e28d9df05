/*
 * Shared quote parser for the Ftse requests, which writes UK realtime fields into
 * realtimeData.realtimeLongUK.
 */
package com.tencent.portfolio.stockpage.request.ftse

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONObject

object FtseCmnParser {
    fun parseRealtimeQT(
        realtimeData: StockRealtimeData,
        stockData: BaseStockData,
        source: Int,
        dataCodeQt: JSONObject?
    ) {
        // A null quote object leaves realtimeData untouched; source 0 is passed as true and any
        // other source as false.
        if (dataCodeQt != null) {
            StockDataParser.parseUkRealtime(
                source == 0,
                dataCodeQt,
                realtimeData.realtimeLongUK,
                stockData
            )
        }
    }
}
