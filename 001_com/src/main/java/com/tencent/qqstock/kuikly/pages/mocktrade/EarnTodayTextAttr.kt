/*
 * Styles the earn amount line at a 15-unit scaled font. Its text comes from earnTodayCN, and
 * getNumColor picks its color from the raw earnToday value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarnTodayTextAttr(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextAttr, Unit> {
  override fun invoke(attr: TextAttr) {
    attr.apply {
      text(position.optString("earnTodayCN", ""))
      fontSize(ctx.scaleForDensity(15f))
      color(ctx.getNumColor(position.optString("earnToday", "")))
      // This 4-unit scaled bottom margin is the gap between this line and the percent line added
      // after it in the earn column.
      marginBottom(ctx.scaleForDensity(4f))
    }
  }
}
