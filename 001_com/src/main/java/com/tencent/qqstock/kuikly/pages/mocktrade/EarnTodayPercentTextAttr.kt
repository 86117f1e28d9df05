/*
 * Styles the percent line at a 12-unit scaled font and a 14-unit scaled height, showing
 * earnTodayPercent, or an empty string if the key is absent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class EarnTodayPercentTextAttr(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextAttr, Unit> {
  override fun invoke(attr: TextAttr) {
    attr.apply {
      text(position.optString("earnTodayPercent", ""))
      fontSize(ctx.scaleForDensity(12f))
      // The color comes from earnToday rather than the percent string, so the percent line and the
      // amount line above it always share one color.
      color(ctx.getNumColor(position.optString("earnToday", "")))
      height(ctx.scaleForDensity(14f))
    }
  }
}
