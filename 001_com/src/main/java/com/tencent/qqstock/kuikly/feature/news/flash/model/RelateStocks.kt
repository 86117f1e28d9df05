/*
 * Holds one stock related to a news flash. The fromJson factory sets only name and symbol, so
 * every other field keeps its empty-string default until it is assigned directly.
 */
package com.tencent.qqstock.kuikly.feature.news.flash.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.reactive.handler.observable

class RelateStocks {
    var name: String = ""
    var symbol: String = ""
    // Reactive so that views bound to it refresh when the quote changes
    var updown: String by observable("")
    var state: String = ""
    var price: String = ""
    var symbolPrev: String = ""
    var stockType: String = ""
    var fullSymbol: String = ""

    companion object {
        fun fromJson(jsonObject: JSONObject): RelateStocks {
            val stocks = RelateStocks()
            // Only these two keys are read, and updown starts at "" until a quote is assigned.
            stocks.name = jsonObject.optString("name")
            stocks.symbol = jsonObject.optString("symbol")
            return stocks
        }
    }
}
