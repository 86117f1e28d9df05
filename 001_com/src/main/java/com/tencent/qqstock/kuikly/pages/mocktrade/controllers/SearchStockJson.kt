/*
 * Converts a SearchStock into a flat JSONObject with eight keys. The public toJson only delegates
 * to the private buildStockJson.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.controllers

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.pages.mocktrade.data.SearchStock

fun toJson(stock: SearchStock): JSONObject {
    return buildStockJson(stock)
}

private fun buildStockJson(stock: SearchStock): JSONObject {
    val json = JSONObject()
    json.put("code", stock.code)
    // A null market is written as 0 instead of being left out, so the key is always present. The
    // nullable string fields below also fall back to empty strings.
    json.put("market", stock.market?.value ?: 0)
    json.put("marketCN", stock.marketCN)
    json.put("fullCode", stock.fullCode ?: "")
    json.put("name", stock.name)
    json.put("preCode", stock.preCode ?: "")
    json.put("matchCode", stock.matchCode ?: "")
    json.put("restCode", stock.restCode ?: "")
    return json
}
