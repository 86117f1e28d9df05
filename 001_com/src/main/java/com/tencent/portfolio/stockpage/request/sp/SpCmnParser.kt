/*
 * Routes a quote JSON object into the SP slot of a realtime record through the shared
 * StockDataParser, used by both SP minute and K-line requests.
 */
package com.tencent.portfolio.stockpage.request.sp

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONObject

object SpCmnParser {

    fun parseRealtimeQT(
        realtimeData: StockRealtimeData,
        stockData: BaseStockData,
        source: Int,
        dataCodeQt: JSONObject?
    ) {
        // A null object leaves the record untouched. A source of 0 becomes the true flag for
        // parseQtData, and any other value becomes false.
        if (dataCodeQt != null) {
            StockDataParser.parseQtData(source == 0, dataCodeQt, realtimeData.realtimeLongSP, stockData)
        }
    }
}
