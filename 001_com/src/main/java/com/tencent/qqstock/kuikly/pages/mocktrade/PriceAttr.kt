/*
 * Styles the secondary price line of an order row. It shows the price field in smaller 12-unit
 * grey text with a fixed 14-unit height, all scaled for density.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PriceAttr(private val order: JSONObject, private val ctx: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(_this: TextAttr) {
        // A missing price key shows as empty text, and the fixed height keeps the line's space
        // even then.
        _this.text(order.optString("price", ""))
        _this.fontSize(ctx.scaleForDensity(12f))
        _this.color(Color(0xFF7A8499))
        // This height matches SoldNumAttr, so both secondary lines take the same space.
        _this.height(ctx.scaleForDensity(14f))
    }
}
