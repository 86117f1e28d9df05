/*
 * Shows the order's name in dark text with a small bottom margin, shrinking the font for long
 * names.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeNameAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        p1.text(order.optString("name", ""))
        // Names longer than four characters get a smaller font
        p1.fontSize(ctx.scaleForDensity(if (order.optString("name", "").length > 4) 10f else 15f))
        p1.color(Color(0xFF262E40))
        p1.marginBottom(ctx.scaleForDensity(4f))
    }
}
