/*
 * Parses the convertible bond summary response into one KzzSummaryData built from five optional
 * sections of the "data" object. A non-"0" "code" or a missing "data" object makes the whole
 * result null. Each section that is missing leaves its slot null in the summary, so callers must
 * handle partial data. Numeric text fields are converted with TNumber.stringToNumber, and the
 * up/down counts are read as ints. Any exception while parsing is printed and the result is null.
 */
package com.tencent.portfolio.market.request

import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.portfolio.common.data.TNumber
import com.tencent.portfolio.market.kzz.data.KzzIndexData
import com.tencent.portfolio.market.kzz.data.KzzIndexUpDownData
import com.tencent.portfolio.market.kzz.data.KzzMarketData
import com.tencent.portfolio.market.kzz.data.KzzPreCompare
import com.tencent.portfolio.market.kzz.data.KzzSummaryData
import org.json.JSONObject

/**
 * 可转债 综合信息请求
 */
class ConvertibleSummaryRequest(delegate: TPAsyncRequest.TPAsyncRequestCallback) : TPAsyncRequest(delegate) {
    override fun inThreadParseResponseData(dataSourceType: Int, responseData: String?): Any? {
        try {
            val jsonObject = JSONObject(responseData)
            // The check rejects only a "code" that is present and differs from "0"; a response
            // with no "code" at all is accepted.
            if (jsonObject.has("code") && "0" != jsonObject.getString("code"))
            {
                return null
            }
            // Without a "data" object there is nothing to summarise, so null is returned rather
            // than an all-null summary.
            val json = jsonObject.optJSONObject("data") ?: return null

            var marketData: KzzMarketData? = null
            // The also block runs only when the section exists, so marketData stays null when
            // "kzz_market" is absent.
            json.optJSONObject("kzz_market")?.also {
                val avgPrice = TNumber.stringToNumber(it.optString("avg_price")) //平均价
                val avgPremiumRate = TNumber.stringToNumber(it.optString("avg_premium_rate")) //平均溢价率
                marketData = KzzMarketData(avgPrice, avgPremiumRate)
            }

            var indexData: KzzIndexData? = null
            json.optJSONObject("index")?.also {
                val code = it.optString("code")
                val name = it.optString("name")
                val price = TNumber.stringToNumber(it.optString("price"))
                val priceChange = TNumber.stringToNumber(it.optString("price_change"))
                val priceRatio = TNumber.stringToNumber(it.optString("price_ratio"))
                val turnover = TNumber.stringToNumber(it.optString("turnover"))
                val volume = TNumber.stringToNumber(it.optString("volume"))
                indexData = KzzIndexData(code, name, price, priceChange, priceRatio, turnover, volume)
            }

            // The "board" section has the same fields as "index" and is therefore parsed into the
            // same KzzIndexData type.
            var boardData: KzzIndexData? = null
            json.optJSONObject("board")?.also {
                val code = it.optString("code")
                val name = it.optString("name")
                val price = TNumber.stringToNumber(it.optString("price"))
                val priceChange = TNumber.stringToNumber(it.optString("price_change"))
                val priceRatio = TNumber.stringToNumber(it.optString("price_ratio"))
                val turnover = TNumber.stringToNumber(it.optString("turnover"))
                val volume = TNumber.stringToNumber(it.optString("volume"))
                boardData = KzzIndexData(code, name, price, priceChange, priceRatio, turnover, volume)
            }
            //涨跌数
            var upDownData: KzzIndexUpDownData? = null
            json.optJSONObject("updowncount")?.also {
                // optInt gives 0 for missing or non-numeric counts, so a section with only "up": 5
                // becomes (5, 0, 0).
                val up = it.optInt("up")
                val down = it.optInt("down")
                val plat = it.optInt("plat")
                upDownData = KzzIndexUpDownData(up, down, plat)
            }
            var compare: KzzPreCompare? = null
            json.optJSONObject("pre_compare")?.also {
                val turnover = TNumber.stringToNumber(it.optString("turnover"))
                compare = KzzPreCompare(turnover)
            }

            // All five parts are passed positionally, so their order must match the KzzSummaryData
            // constructor.
            return KzzSummaryData(marketData, indexData, boardData, upDownData, compare)
        } catch (ex: Exception) {
            // Any failure, including malformed JSON, is only printed, and the method falls through
            // to return null.
            ex.printStackTrace()
        }
        return null
    }
}
