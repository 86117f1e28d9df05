/*
 * Styles the fixed "(模拟)" tag text at a scaled size of 12 with a small bottom margin. Its colour
 * is chosen from the order's integer type field.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeModeTagAttr(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        p1.text("(模拟)")
        p1.fontSize(ctx.scaleForDensity(12f))
        // A missing type reads as 0. Any value other than 1 or 2 takes the same grey that the code
        // and status texts use.
        val t = order.optInt("type", 0)
        // Tag colour depends on the order type
        p1.color(
            when (t) {
                1 -> Color(0xFF3077EC)
                2 -> Color(0xFFFF891E)
                else -> Color(0xFF7A8499)
            }
        )
        p1.marginBottom(ctx.scaleForDensity(4f))
    }
}
