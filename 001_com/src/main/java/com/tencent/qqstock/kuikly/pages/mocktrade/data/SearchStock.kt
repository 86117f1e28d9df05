/*
 * Holds one stock entry from a search result and builds it from a JSON object. Callers hand the
 * parsed object to fromJson. It reads every key with a fallback and constructs the immutable data
 * class in a single call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * The constructor defaults most fields to null, but fromJson passes an empty-string fallback for
 * every absent String key.
 */
data class SearchStock(
    val code: String = "",
    val market: MarketCode? = null,
    val marketCN: String = "",
    val fullCode: String? = null,
    val name: String = "",
    val price: String? = null,
    val zde: String? = null,
    val zdf: String? = null,
    val ceil: String? = null,
    val floor: String? = null,
    val unit: Int? = null,
    val spread: Any? = null,
    val spreadAcc: Int? = null,
    val state: String? = null,
    val cls: String? = null,
    val preCode: String? = null,
    val matchCode: String? = null,
    val restCode: String? = null
) {
    companion object {
        fun fromJson(json: JSONObject?): SearchStock? {
            if (json == null) return null

            val code = json.optString("code", "")
            val marketValue = json.optInt("market", 0)
            // Picks the first MarketCode whose value equals the integer read from "market". An
            // absent key reads as 0, and when no entry matches, market stays null.
            val market = MarketCode.entries.find { it.value == marketValue }
            val marketCN = json.optString("marketCN", "")
            val fullCode = json.optString("fullCode", "")
            val name = json.optString("name", "")
            val price =  json.optString("price", "")
            val zde =  json.optString("zde", "")
            val zdf =  json.optString("zdf", "")
            val ceil =  json.optString("ceil", "")
            val floor =  json.optString("floor", "")
            // Absent numeric keys get fixed numbers here, not the constructor's null defaults:
            // unit falls back to 0 and, below, spreadAcc to 2.
            val unit = json.optInt("unit", 0)
            // spread keeps the raw JSON value with no type, so readers must check its runtime type
            // before using it.
            val spread = json.opt("spread")
            val spreadAcc = json.optInt("spreadAcc", 2)
            val state = json.optString("state", "")
            val cls =  json.optString("cls", "")
            val preCode = json.optString("preCode", "")
            val matchCode = json.optString("matchCode", "")
            val restCode = json.optString("restCode", "")

            return SearchStock(
                code = code,
                market = market,
                marketCN = marketCN,
                fullCode = fullCode,
                name = name,
                price = price,
                zde = zde,
                zdf = zdf,
                ceil = ceil,
                floor = floor,
                unit = unit,
                spread = spread, // Any? 直接赋值
                spreadAcc = spreadAcc,
                state = state,
                cls = cls,
                preCode = preCode,
                matchCode = matchCode,
                restCode = restCode
            )
        }
    }
}
