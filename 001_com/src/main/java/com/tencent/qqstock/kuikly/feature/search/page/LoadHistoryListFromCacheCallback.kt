/*
 * Sets a search stock's added flag from a cache response, reading the flag under a code passed in
 * separately from the stock.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class LoadHistoryListFromCacheCallback(
    private val stock: SearchStock,
    private val stockCode: String
) : (JSONObject?) -> Unit {
    override fun invoke(response: JSONObject?) {
        response?.let {
            // A missing resultData or key gives false, while a null response skips this block and
            // leaves isAdded unchanged.
            stock.isAdded = it.optJSONObject("resultData")?.optBoolean(stockCode) ?: false
        }
    }
}
