package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class OrderItemView(private val ctx: MockTradeHome, private val order: JSONObject) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(OrderItemAttr(ctx))
        // Every child gets the same order object, so taps and displayed fields refer to one
        // record.
        view.event(OrderItemEvent(ctx, order))
        // Children are added in this order; reordering changes their placement in the item.
        view.View(OrderItemLeading(ctx, order))
        view.View(OrderItemTrailing(ctx, order))
        view.View(OrderNumberRow(ctx, order))
        view.View(OrderDateColumn(ctx, order))
    }
}
