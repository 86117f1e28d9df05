/*
 * Sets the text, font size, color and bottom margin of the date label from the order JSON, with
 * sizes passed through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderDateTextAttr(private val order: JSONObject, private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // If the "date" key is missing, optString returns the empty default, so the label shows
        // nothing instead of failing.
        attr.text(order.optString("date", ""))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.color(Color(4280692288))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
