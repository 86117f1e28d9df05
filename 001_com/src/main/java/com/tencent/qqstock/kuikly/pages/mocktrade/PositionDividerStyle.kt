/*
 * Styles the thin line under a position row. Its width uses the same 85 base value as
 * PositionRowStyle, so the line and the row stay equally wide.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionDividerStyle(private val ctx: MockTradeHome) : (DivAttr) -> Unit {
    override fun invoke(it: DivAttr) {
        it.width(ctx.scaleForDensity(85f))
        it.height(ctx.scaleForDensity(0.5f))
        // The bottom border is as thick as the view is tall, so the border alone draws the line.
        it.borderBottom(Border(ctx.scaleForDensity(0.5f), BorderStyle.SOLID, Color(0xFFE9EBF0)))
    }
}
