/*
 * Styles the held-quantity line at a 15-unit scaled font with a 4-unit scaled bottom margin. Its
 * text comes from holdNum, or an empty string if the key is missing.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HoldNumTextAttr(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextAttr, Unit> {
  override fun invoke(attr: TextAttr) {
    attr.apply {
      text(position.optString("holdNum", ""))
      fontSize(ctx.scaleForDensity(15f))
      // The color is a fixed ARGB constant rather than a getNumColor result, so this line keeps
      // one color whatever the value.
      color(Color(0xFF262E40.toLong()))
      marginBottom(ctx.scaleForDensity(4f))
    }
  }
}
