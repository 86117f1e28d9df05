/*
 * Builds one position row. It applies the row attr and a row event handler bound to this position,
 * then adds three part views and the earnings column as children.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

// 持仓行
class PositionEarnRow(
    private val ctx: MockTradeHome,
    private val position: JSONObject
) : Function1<DivView, Unit> {
    override operator fun invoke(view: DivView) { with(view) {
        attr(PositionRowAttr(ctx))
        event(PositionRowEvent(ctx, position))

        View(PositionRowPart3(ctx, position))
        View(PositionRowPart4(ctx, position))
        View(PositionRowPart5(ctx, position))
        // The earnings column is added last, so it comes after the three parts in child order.
        View(PositionEarnColumn(ctx, position))
    } }
}
