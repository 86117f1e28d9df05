/*
 * Styles the status line as dark 15-unit text scaled for density, with a scaled 4-unit bottom
 * margin that separates it from the time below.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class StatusTextStyle(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // If statusCN is missing, the text falls back to an empty string instead of null.
        attr.text(order.optString("statusCN", ""))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.color(Color(0xFF262E40))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
