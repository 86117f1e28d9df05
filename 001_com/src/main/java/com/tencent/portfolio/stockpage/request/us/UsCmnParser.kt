/*
 * Holds parsing shared by the US K-line and fs-list requests. Results are written into the
 * realtimeLongUS part of the given realtime data.
 */
package com.tencent.portfolio.stockpage.request.us

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser
import com.tencent.portfolio.stockpage.request.StockDataParser2
import org.json.JSONObject

object UsCmnParser {

    fun parseRealtimeQT(realtimeData: StockRealtimeData, stockData: BaseStockData, source: Int, dataCodeQt: JSONObject?) {
        // A null quote object is skipped and earlier values stay in place. The source is reduced
        // to a flag that is true only when it equals 0.
        dataCodeQt?.let {
            StockDataParser2.parseUsRealtime(source == 0, it, realtimeData.realtimeLongUS, stockData)
        }
    }


    fun parseExtraData(realtimeData: StockRealtimeData, stockData: BaseStockData, source: Int, dataJsonObj: JSONObject) {
        // usMarketBefore is set on every call. It gets a parsed value only when a non-null pandata
        // object is present; otherwise it becomes null.
        if (dataJsonObj.has("pandata")) {
            val panData = dataJsonObj.optJSONObject("pandata")
                if (panData != null) {
                realtimeData.realtimeLongUS.usMarketBefore = StockDataParser.parseUsMarketBefore(panData)
            } else {
                realtimeData.realtimeLongUS.usMarketBefore = null
            }
        } else {
            realtimeData.realtimeLongUS.usMarketBefore = null
        }
    }
}
