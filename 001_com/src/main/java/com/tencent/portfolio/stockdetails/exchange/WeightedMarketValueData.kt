/*
 * Gson model for one converted market value: its currency symbol, converted amount and conversion
 * factor, all kept as nullable strings exactly as received.
 */
package com.tencent.portfolio.stockdetails.exchange

import com.google.gson.annotations.SerializedName

class WeightedMarketValueData {

    /**
     * 折算市值的币种
     */
    @SerializedName("symbol")
    var symbol: String? = null

    /**
     * 折算市值的数字
     */
    @SerializedName("marketValue")
    var marketValue: String? = null

    /**
     * 折算系数
     */
    @SerializedName("weightedValue")
    var weightedValue: String? = null
}
