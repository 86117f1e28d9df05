/*
 * Builds the date column at the right of an order row. It first applies the column layout from
 * OrderDateColumnAttr, then adds one text child from OrderDateText, and both get the same ctx and
 * order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class OrderDateColumn(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OrderDateColumnAttr(ctx))
        view.addText(init = OrderDateText(order, ctx))
    }
}
