/*
 * Builds a start-aligned vertical column of two texts for one position: labelValue on top and
 * labelValuePercent below. Both texts take their color from getNumColor applied to
 * labelValuePercent.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class PositionLabelColumn(private val ctx: MockTradeHome, private val position: JSONObject) : Function1<DivView, Unit> {
  override fun invoke(column: DivView) {
    column.attr {
      flexDirectionColumn()
      justifyContentCenter()
      // This width is a raw 110. Unlike the other sizes in these columns, it is not passed through
      // scaleForDensity.
      width(110f)
      alignItemsFlexStart()
      marginBottom(ctx.scaleForDensity(4f))
    }
    column.apply {
      addText {
        attr {
          // If a key is missing, both lookups fall back to "0", where the holding and earn columns
          // fall back to an empty string.
          text(position.optString("labelValue", "0"))
          fontSize(ctx.scaleForDensity(16f))
          color(ctx.getNumColor(position.optString("labelValuePercent", "0")))
          marginBottom(ctx.scaleForDensity(8f))
        }
      }
      addText {
        PositionLabelValue(position, ctx).invoke(this)
      }
    }
  }
}
