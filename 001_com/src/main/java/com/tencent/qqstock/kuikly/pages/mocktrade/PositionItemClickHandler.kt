/*
 * Click callback for a position row: it ignores the click params and passes the captured position
 * JSONObject to ctx.goStockDetail.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class PositionItemClickHandler(
    private val ctx: MockTradeHome,
    private val position: JSONObject
) : (ClickParams) -> Unit {

    override fun invoke(it: ClickParams) {
        ctx.goStockDetail(position)
    }
}
