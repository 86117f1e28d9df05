/*
 * Sets searchStock.isAdded from the boolean stored under stockCode inside the response's
 * resultData object; a missing object or key yields false, and a null response leaves isAdded
 * unchanged.
 */
package com.tencent.qqstock.kuikly.pages.search

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class CSearchPageStockAddedCallback(private val searchStock: SearchStock, private val stockCode: String) : (JSONObject?) -> Unit {
    override fun invoke(p1: JSONObject?) {
        p1?.let { json ->
            searchStock.isAdded = json.optJSONObject("resultData")?.optBoolean(stockCode) ?: false
        }
    }
}
