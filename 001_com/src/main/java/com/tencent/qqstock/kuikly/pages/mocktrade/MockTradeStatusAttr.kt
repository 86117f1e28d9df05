/*
 * Shows the order's statusCN string, or empty text when the key is absent. It uses the same scaled
 * size 12, grey colour and 14-high box as the code text.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MockTradeStatusAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextAttr, Unit> {
    override fun invoke(p1: TextAttr) {
        p1.text(order.optString("statusCN", ""))
        p1.fontSize(ctx.scaleForDensity(12f))
        p1.color(Color(0xFF7A8499))
        p1.height(ctx.scaleForDensity(14f))
    }
}
