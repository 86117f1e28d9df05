/*
 * Shared HS parsing. parseRealtimeQT fills realtimeLongHS from the quote object, and
 * parseExtraData adds convertible-bond, market attribute and fund sections when the stock type and
 * JSON keys allow it.
 */
package com.tencent.portfolio.stockpage.request.hs

import com.tencent.portfolio.common.data.BaseStockData
import com.tencent.portfolio.stockpage.data.StockRealtimeData
import com.tencent.portfolio.stockpage.request.FundDataParser
import com.tencent.portfolio.stockpage.request.StockDataParser
import com.tencent.portfolio.stockpage.request.StockDataParser2
import org.json.JSONObject

object HsCmnParser {
    fun parseRealtimeQT(realtimeData: StockRealtimeData?, stockData: BaseStockData?, source: Int, dataCodeQt: JSONObject?) {
        // Any null argument makes the call a no-op; the first argument to the parser is true only
        // when source is 0.
        if (dataCodeQt != null && realtimeData != null && stockData != null) {
            StockDataParser2.parseHsRealtime(source == 0, dataCodeQt, realtimeData.realtimeLongHS, stockData)
        }
    }

    fun parseExtraData(realtimeData: StockRealtimeData?, stockData: BaseStockData?, dataJsonObj: JSONObject) {
        //可转债数据
        if (stockData != null && realtimeData != null && stockData.isHSConvertibleBonds && realtimeData.realtimeLongHS != null) {
            realtimeData.realtimeLongHS.mRealtimeHsKzz = StockDataParser2.parseKzzFromJson(dataJsonObj)
        }

        //沪深市场扩展数据
        if (stockData != null && realtimeData != null && stockData.isHSMarket && dataJsonObj.has("attribute")) {
            dataJsonObj.optJSONObject("attribute")?.apply { StockDataParser.parseHsAttributes(this, realtimeData.realtimeLongHS)}
        }

        //基金扩展数据
        dataJsonObj.optJSONObject("fundQt")?.also { fundQt->
            if (realtimeData != null) {
                fundQt.optJSONArray("fields")?.apply {
                    if (length() > 0) {
                        // A missing or empty fields array leaves any earlier fundJingzhiRTData in
                        // place.
                        realtimeData.fundJingzhiRTData = FundDataParser().parseJingZhiRT(this)
                    }
                }
                // The percent is therefore recomputed even for kept data, using latestPrice as it
                // stands now; if the quote has not been parsed yet, that is whatever value
                // realtimeLongHS already held.
                if (realtimeData.fundJingzhiRTData != null && realtimeData.realtimeLongHS != null) {
                    realtimeData.fundJingzhiRTData.zheJiaPercent = FundDataParser().calcPercentChange(realtimeData.realtimeLongHS.latestPrice, realtimeData.fundJingzhiRTData.unitJingZhi)
                }
            }
        }
    }
}
