/*
 * Sets a search stock's added flag from a groups-state response, reading the flag under the
 * stock's own code.
 */
package com.tencent.qqstock.kuikly.feature.search.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

/**
 * groups-state 回调：按 resultData 中该股票代码对应的值刷新 added
 */
internal class UpdateStockInGroupsStateCallback(
    private val stock: SearchStock
) : (JSONObject?) -> Unit {

    override fun invoke(json: JSONObject?) {
        // A null response returns without touching isAdded, while a missing resultData or key sets
        // it to false.
        json?.let {
            val resultData = it.optJSONObject("resultData")
            stock.isAdded = resultData?.optBoolean(stock.stockCode) ?: false
        }
    }
}
