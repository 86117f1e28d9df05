/*
 * Sets the text, font size, color and height of the order price label, with sizes passed through
 * ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderPriceTextAttr(private val order: JSONObject, private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // Shows the orderPrice string as it is, with no suffix; a missing key gives empty text.
        attr.text(order.optString("orderPrice", ""))
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(4286219417))
        // Unlike the number and date labels, this label sets a fixed height and no bottom margin,
        // and it uses a smaller font of 12 instead of 15.
        attr.height(ctx.scaleForDensity(14f))
    }
}
