/*
 * Handles one stock's group-membership response by setting its isAdded flag from resultData. The
 * flag becomes false when resultData is missing and stays unchanged on a null response.
 */
package com.tencent.qqstock.kuikly.feature.search.view

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.qqstock.kuikly.feature.search.model.SearchStock

internal class CSearchFundViewUpdateStockInGroupsStateBlock(
    private val stock: SearchStock,
    private val index: Int,
    private val fundView: CSearchFundView,
    private val callback: (() -> Unit)?
) : Function1<JSONObject?, Unit> {
    override fun invoke(it: JSONObject?) {
        if (it != null) {
            stock.isAdded = it.optJSONObject("resultData")?.optBoolean(stock.stockCode) ?: false
        }
        // The completion callback runs only from the block whose index is the last position in
        // fundView.stocks.
        if (index == fundView.stocks.size - 1) {
            callback?.invoke()
        }
    }
}
