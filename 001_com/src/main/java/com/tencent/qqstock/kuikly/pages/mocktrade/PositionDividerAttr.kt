/*
 * Styles the divider as a row 0.5 units tall and 380 units wide, scaled by ctx density. Its only
 * visible mark is a solid light grey bottom border of the same 0.5-unit width.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 持仓页分割线的样式
class PositionDividerAttr(
    private val ctx: MockTradeHome
) : Function1<DivAttr, Unit> {
    override operator fun invoke(attr: DivAttr) { with(attr) {
        flexDirectionRow()
        height(ctx.scaleForDensity(0.5f))
        width(ctx.scaleForDensity(380f))
        borderBottom(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, Color(0xFFE9EBF0)))
    } }
}
