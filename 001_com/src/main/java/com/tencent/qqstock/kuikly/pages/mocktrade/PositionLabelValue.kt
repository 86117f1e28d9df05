/*
 * Styles the lower text of the label column. The labelValuePercent string is used both as the
 * displayed text and as the getNumColor input, so the text and its color always come from the same
 * field.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionLabelValue(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextView, Unit> {
  override fun invoke(value: TextView) {
    value.attr {
      // If the key is absent, "0" is displayed, and the same "0" is what getNumColor receives
      // below.
      text(position.optString("labelValuePercent", "0"))

      fontSize(ctx.scaleForDensity(16f))
      color(ctx.getNumColor(position.optString("labelValuePercent", "0")))
      marginBottom(ctx.scaleForDensity(8f))
    }
  }
}
