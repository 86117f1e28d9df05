/*
 * Routes UK quote JSON into the realtimeLongUK slot of a realtime record through
 * StockDataParser.parseUkRealtime. It is used by the UK minute and K-line requests.
 */
package com.tencent.portfolio.stockpage.request.uk

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONObject

object UkCmnParser {

    fun parseRealtimeQT(
        realtimeData: StockRealtimeData,
        stockData: BaseStockData,
        source: Int,
        dataCodeQt: JSONObject?
    ) {
        // Null input is ignored. A source of 0 becomes the true flag for parseUkRealtime, and
        // every other source becomes false.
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
