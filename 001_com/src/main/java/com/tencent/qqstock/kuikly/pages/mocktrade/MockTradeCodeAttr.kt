/*
 * Fills a text view with the order's code and upper-cased market joined by a dot, in small grey
 * type with a fixed, density-scaled height.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeCodeAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        val code = order.optString("code", "")
        val market = order.optString("marketCN", "").uppercase()
        // Missing keys fall back to empty strings, so an order with code 600000 and no marketCN
        // shows "600000." with a trailing dot.
        p1.text("$code.$market")
        p1.fontSize(ctx.scaleForDensity(12f))
        p1.color(Color(0xFF7A8499))
        p1.height(ctx.scaleForDensity(14f))
    }
}
