/*
 * Styles the holding column's second line from putableNum at a 12-unit scaled font and a 14-unit
 * scaled height. These are the same sizes as the earn column's percent line.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PutableNumTextAttr(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextAttr, Unit> {
  override fun invoke(attr: TextAttr) {
    attr.apply {
      text(position.optString("putableNum", ""))
      fontSize(ctx.scaleForDensity(12f))
      // The color is a fixed ARGB constant, so this line does not change color with its value the
      // way the getNumColor-driven lines can.
      color(Color(0xFF7A8499.toLong()))
      height(ctx.scaleForDensity(14f))
    }
  }
}
