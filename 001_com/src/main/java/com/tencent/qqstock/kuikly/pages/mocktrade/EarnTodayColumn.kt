/*
 * Builds one position's earn column from its JSON. The column's attributes are applied first. Then
 * the earn-today amount text is added, and the earn-today percent text is added below it, so the
 * amount sits on top.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class EarnTodayColumn(private val ctx: MockTradeHome, private val position: JSONObject) : Function1<DivView, Unit> {
  override fun invoke(earn: DivView) {
    earn.attr { EarnTodayColumnAttr(ctx).invoke(this) }

    earn.apply {
      addText {
        EarnTodayText(position, ctx).invoke(this)
      }
      addText {
        EarnTodayPercentText(position, ctx).invoke(this)
      }
    }
  }
}
