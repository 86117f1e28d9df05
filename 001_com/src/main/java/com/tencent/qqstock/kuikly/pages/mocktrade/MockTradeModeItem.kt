/*
 * Styles the div with FlexRowAlignEnd, then adds the order-type text followed by the
 * simulated-trade tag. Both children read the same order JSON and page context.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MockTradeModeItem(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : Function1<DivView, Unit> {
  override fun invoke(p1: DivView) {
    p1.attr {
      FlexRowAlignEnd(this)
    }
    p1.addText {
      OrderTypeTextBuilder(order, ctx)(this)
    }
    p1.addText {
      MockTradeModeTagView(ctx, order)(this)
    }
  }
}
