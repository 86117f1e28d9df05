/*
 * Builds the earnings column of a position row. It styles the div, then adds two texts read from
 * the same position JSON: the total amount first and the percentage second.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

// 持仓盈亏信息列
class PositionEarnColumn(
    private val ctx: MockTradeHome,
    private val position: JSONObject
) : Function1<DivView, Unit> {
    override operator fun invoke(view: DivView) { with(view) {
        attr(PositionEarnColumnAttr(ctx))

        // The order of the addText calls sets the order inside the column.
        addText { PositionEarnTotalText(position, ctx).invoke(this) }
        addText { PositionEarnPercentText(position, ctx).invoke(this) }
    } }
}
