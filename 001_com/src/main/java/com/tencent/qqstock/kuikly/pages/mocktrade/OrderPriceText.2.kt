/*
 * Sets up the order price text view by handing all of its attributes to OrderPriceTextAttr with
 * the same order and ctx.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class OrderPriceText(private val order: JSONObject, private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(OrderPriceTextAttr(order, ctx))
    }
}
