/*
 * Draws a thin horizontal divider as a row 0.5 units tall and 380 units wide, both passed through
 * ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabDividerAttr(private val ctx: MockTradeHome) : (DivAttr) -> Unit {

    override fun invoke(attr: DivAttr) {
        attr.apply {
            flexDirectionRow()
            height(ctx.scaleForDensity(0.5f))
            width(ctx.scaleForDensity(380f))
            // The visible line is this solid light-grey bottom border, whose width is also 0.5
            // scaled units, the same as the row height.
            borderBottom(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, Color(0xFFE9EBF0)))
        }
    }
}
