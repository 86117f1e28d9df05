/*
 * Shared HK parsing: both functions write into realtimeData.realtimeLongHK, one from the quote
 * object and the other from optional sections of the extra JSON.
 */
package com.tencent.portfolio.stockpage.request.hk

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.StockDataParser2
import org.json.JSONObject

object HkCmnParser {
    fun parseRealtimeQT(realtimeData: StockRealtimeData, stockData: BaseStockData, source: Int, dataCodeQt: JSONObject?) {
        // Does nothing when dataCodeQt is null; the first argument to the parser is true only when
        // source is 0.
        dataCodeQt?.apply { StockDataParser2.parseHkRealtime(source == 0, dataCodeQt, realtimeData.realtimeLongHK, stockData) }
    }

    fun parseExtraData(realtimeData: StockRealtimeData, dataJsonObj: JSONObject) {
        //  权证信息
        dataJsonObj.optJSONObject("warrantInfo")?.apply { StockDataParser2.parseHkWarrant(this, realtimeData.realtimeLongHK) }
        //  基金数据
        dataJsonObj.optJSONObject("funddata")?.apply { StockDataParser2.parseHkFund(this, realtimeData.realtimeLongHK) }


        //  熔断（vcm）描述，没有时置空
        if (dataJsonObj.has("vcm")) {
            realtimeData.realtimeLongHK.stockFusingDescrible = dataJsonObj.optString("vcm")
        } else {
            // Clearing the field stops a value left by an earlier parse on the same object from
            // lingering when vcm is absent.
            realtimeData.realtimeLongHK.stockFusingDescrible = ""
        }
    }
}
