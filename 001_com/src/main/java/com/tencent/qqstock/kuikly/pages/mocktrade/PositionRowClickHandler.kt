/*
 * On click, ignores the click parameters and passes the row's position JSON to ctx.goStockDetail.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class PositionRowClickHandler(
    private val ctx: MockTradeHome,
    private val position: JSONObject,
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        ctx.goStockDetail(position)
    }

}
