/*
 * Shared by the FU minute and K-line requests, it hands quote JSON to
 * StockDataParser.parseFuRealtime with realtimeLongFU as the target.
 */
package com.tencent.portfolio.stockpage.request.fu

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import org.json.JSONObject

object FuCmnParser {

    fun parseRealtimeQT(realtimeData: StockRealtimeData, stockData: BaseStockData, source: Int, dataCodeQt: JSONObject?) {
        dataCodeQt?.let {
            // The flag is true only when source is 0.
            StockDataParser.parseFuRealtime(source == 0, dataCodeQt, realtimeData.realtimeLongFU, stockData)
        }
    }
}
