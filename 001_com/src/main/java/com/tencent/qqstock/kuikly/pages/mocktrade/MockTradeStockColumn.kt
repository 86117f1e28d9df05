/*
 * Builds an order's start-aligned column. The div is styled by MockTradeStockColumnStyle, then
 * gets the name text above the code text, both read from the same order JSON.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MockTradeStockColumn(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : Function1<DivView, Unit> {
  override fun invoke(p1: DivView) {
    p1.attr {
      MockTradeStockColumnStyle(ctx)(this)
    }
    p1.addText {
      MockTradeNameView(order, ctx)(this)
    }
    p1.addText {
      MockTradeCodeView(order, ctx)(this)
    }
  }
}
