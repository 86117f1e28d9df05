/*
 * Sets the text, font size, color and bottom margin of the share number label, with sizes passed
 * through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderNumberTextAttr(private val order: JSONObject, private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // The suffix is always added: {"number":"200"} shows 200股, and an order without "number"
        // shows 股 alone.
        attr.text(order.optString("number", "") + "股")
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.color(Color(4280692288))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
