/*
 * Styles the text that shows an order's orderPrice field. It uses 15-unit dark text with a 4-unit
 * gap below, and all sizes are scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class OrderPriceAttr(private val order: JSONObject, private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(_this: TextAttr) {
        // A missing orderPrice key gives an empty text, not an error.
        _this.text(order.optString("orderPrice", ""))
        _this.fontSize(ctx.scaleForDensity(15f))
        _this.color(Color(0xFF262E40))
        // This margin spaces the order price from the price line that PriceColumn adds under it.
        _this.marginBottom(ctx.scaleForDensity(4f))
    }
}
