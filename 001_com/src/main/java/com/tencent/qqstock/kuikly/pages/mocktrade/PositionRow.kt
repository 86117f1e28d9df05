/*
 * Builds the tappable part of a position entry. It styles the row, wires a click that hands this
 * position to ctx, and nests the name column inside.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class PositionRow(
    private val ctx: MockTradeHome,
    private val position: JSONObject,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(PositionRowStyle(ctx))
        it.event(PositionRowClickEvent(ctx, position))
        it.View(PositionNameColumn(ctx, position))
    }
}
