/*
 * Parses WH realtime quotes into the realtimeLongWH part of the given realtime data.
 */
package com.tencent.portfolio.stockpage.request.wh

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONObject

object WhCmnParser {

    fun parseRealtimeQT(realtimeData: StockRealtimeData, stockData: BaseStockData, source: Int, dataCodeQt: JSONObject?) {
        // Null quotes are skipped. The first argument is true only when source is 0.
        dataCodeQt?.let {
            StockDataParser.parseWhRealtime(source == 0, it, realtimeData.realtimeLongWH, stockData)
        }
    }

}
