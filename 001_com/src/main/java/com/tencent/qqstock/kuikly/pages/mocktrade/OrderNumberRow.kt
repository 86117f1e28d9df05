/*
 * Builds the middle row of an order. It applies OrderRowAlignAttr, then adds two texts: first the
 * share number, then the order price, both read from the same order JSON.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class OrderNumberRow(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        // OrderRowAlignAttr is passed as a value and not constructed, so every row uses the same
        // instance.
        view.attr(OrderRowAlignAttr)
        view.addText(init = OrderNumberText(order, ctx))
        view.addText(init = OrderPriceText(order, ctx))
    }
}
