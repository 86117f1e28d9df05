/*
 * Builds one order's end-aligned column. The div is styled by MockTradeAmountStyle, then gets the
 * mode row and the status text. Because the style sets column direction, the status sits below the
 * mode row.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class MockTradeHistoryItem(
    private val ctx: MockTradeHome,
    private val order: JSONObject
) : Function1<DivView, Unit> {
  override fun invoke(p1: DivView) {
    p1.attr {
      MockTradeAmountStyle(ctx)(this)
    }
    p1.View {
      MockTradeModeItem(order, ctx)(this)
    }
    p1.addText {
      MockTradeStatusView(order, ctx)(this)
    }
  }
}
