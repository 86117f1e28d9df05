/*
 * Builds one position's holding column. The column's attributes are set first. Then the holdNum
 * text is added above the putableNum text, giving a larger quantity line over a smaller one.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class HoldNumColumn(private val ctx: MockTradeHome, private val position: JSONObject) : Function1<DivView, Unit> {
  override fun invoke(hold: DivView) {
    hold.attr { HoldNumColumnAttr(ctx).invoke(this) }

    hold.apply {
      addText {
        HoldNumText(position, ctx).invoke(this)
      }
      addText {
        PutableNumText(position, ctx).invoke(this)
      }
    }
  }
}
