/*
 * Hands a text view's attributes to MockTradeModeTagAttr. Unlike the code, name and status views,
 * its constructor takes the page context before the order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class MockTradeModeTagView(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : Function1<TextView, Unit> {
    override fun invoke(p1: TextView) {
        p1.attr {
            MockTradeModeTagAttr(ctx, order).invoke(this)
        }
    }
}
