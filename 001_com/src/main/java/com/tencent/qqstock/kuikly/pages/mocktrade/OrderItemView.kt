/*
 * Builds one order row in the history list. The row gets header-style attributes, a click handler
 * bound to this order, and then four children in this order: stock column, history item, number
 * and price row, and date column. Every child gets the same ctx and order, so the whole row shows
 * one record.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class OrderItemView(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(HistoryHeaderAttr(ctx))
        view.event(OrderClickEvent(ctx, order))
        view.View(MockTradeStockColumn(ctx, order))
        view.View(MockTradeHistoryItem(ctx, order))
        view.View(OrderNumberRow(ctx, order))
        view.View(OrderDateColumn(ctx, order))
    }
}
