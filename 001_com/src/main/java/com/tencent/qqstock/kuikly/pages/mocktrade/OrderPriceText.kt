/*
 * Serves as the init block that PriceColumn passes to addText for the upper line, styling it with
 * OrderPriceAttr.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class OrderPriceText(private val order: JSONObject, private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(_this: TextView) {
        _this.attr(OrderPriceAttr(order, ctx))
    }
}
