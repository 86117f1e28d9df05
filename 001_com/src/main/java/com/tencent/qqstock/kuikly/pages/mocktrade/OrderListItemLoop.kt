/*
 * Builds each item of the order list loop. It receives each element with its index and the total
 * count, and adds an OrderItemView for that element.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.LoopDirectivesView
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.View

internal class OrderListItemLoop(private val ctx: MockTradeHome) :
    (LoopDirectivesView<JSONObject>, JSONObject?, Int, Int) -> Unit {
    override fun invoke(loop: LoopDirectivesView<JSONObject>, item: JSONObject?, index: Int, count: Int) {
        // A null element is skipped and gives no row; the index and count are not used here.
        if (item != null) {
            loop.View(OrderItemView(ctx, item))
        }
    }
}
