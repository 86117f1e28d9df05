/*
 * Wires a position row's DivEvent so that a click runs a PositionItemClickHandler, which forwards
 * this row's position to ctx.goStockDetail.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivEvent

internal class PositionItemEvent(
    private val ctx: MockTradeHome,
    private val position: JSONObject
) : (DivEvent) -> Unit {

    override fun invoke(it: DivEvent) {
        it.click(PositionItemClickHandler(ctx, position))
    }
}
