/*
 * Hands a text view's attributes to MockTradeCodeAttr, building a new helper from the same order
 * and page on each call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class MockTradeCodeView(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            MockTradeCodeAttr(order, ctx).invoke(this)
        }
    }
}
