/*
 * Handles a tap on an order's cancel button by asking ctx to cancel that order by its id.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

internal class CancelClick(private val order: JSONObject, private val ctx: MockTradeHome) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // The order is skipped while canceling is true, and a missing id is sent as empty text.
        if (!order.optBoolean("canceling", false)) ctx.cancelOrder(order.optString("id", ""))
    }
}
