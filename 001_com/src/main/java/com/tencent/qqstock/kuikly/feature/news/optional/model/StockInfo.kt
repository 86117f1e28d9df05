/*
 * Models a stock shown alongside news and derives its market code from the symbol.
 */
package com.tencent.qqstock.kuikly.feature.news.optional.model

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class StockInfo {
    var logo = ""
    var name = ""
    var symbol = ""
    var market = ""
    var updown = ""
    var state = ""
    var price = ""
    var symbolPrev = ""
    var stockType = ""

    companion object {
        fun create(): StockInfo = StockInfo()

        /**
         * Reads only logo, name and symbol; market is derived from symbol, and the other fields
         * stay empty.
         */
        fun fromJson(jsonObject: JSONObject): StockInfo {
            val stockInfo = StockInfo()
            stockInfo.logo = jsonObject.optString("logo")
            stockInfo.name = jsonObject.optString("name")
            stockInfo.symbol = jsonObject.optString("symbol")
            if (stockInfo.symbol.length >= 2) {
                stockInfo.market = marketOf(stockInfo.symbol)
            }
            return stockInfo
        }

        /**
         * Later checks win: bond patterns beat fund patterns, which beat "sh68" (kc), which beats
         * the two-letter prefix. For example, sh688001 gives kc, sz159915 gives cnjj, sh110030
         * gives zq, and sz000001 gives sz.
         */
        fun marketOf(symbol: String): String {
            if (symbol.length < 2) return ""
            val prefix2 = symbol.subSequence(0, 2)
            // indexOf finds "sh68" anywhere in the symbol and, unlike the regexes below, matches
            // case exactly.
            val marketHint = if (symbol.indexOf("sh68") > -1) "kc" else prefix2
            val fundRegexp = Regex("^sh5[012]\\d{4}$", RegexOption.IGNORE_CASE)
            val fundSRegexp = Regex("^sz1[568]\\d{4}$", RegexOption.IGNORE_CASE)
            val fundHint = if (fundRegexp.matches(symbol) || fundSRegexp.matches(symbol)) "cnjj" else marketHint
            val zqRegexp = Regex("^sh[123]\\d{5}$", RegexOption.IGNORE_CASE)
            val zqSRegexp = Regex("^sz1[0123]\\d{4}$", RegexOption.IGNORE_CASE)
            return (if (zqRegexp.matches(symbol) || zqSRegexp.matches(symbol)) "zq" else fundHint).toString()
        }
    }
}
