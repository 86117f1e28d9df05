/*
 * Builds an order's type text view; its only setup is applying OrderTypeTextAttr with this order
 * and page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class OrderTypeTextBuilder(
    private val order: JSONObject,
    private val home: MockTradeHome,
) : Function1<TextView, Unit> {
    override fun invoke(view: TextView) {
        view.attr(
            OrderTypeTextAttr(order, home)
        )
    }
}
