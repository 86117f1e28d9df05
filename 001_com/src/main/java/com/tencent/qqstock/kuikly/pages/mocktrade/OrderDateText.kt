/*
 * Sets up the order's date text view by handing all of its attributes to OrderDateTextAttr, which
 * gets the same order and ctx; the view gets no children.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class OrderDateText(private val order: JSONObject, private val ctx: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(view: TextView) {
        view.attr(OrderDateTextAttr(order, ctx))
    }
}
