/*
 * Styles a text view by building a new EarnTodayPercentTextAttr from the position JSON and page
 * context on every call.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextView

internal class EarnTodayPercentText(private val position: JSONObject, private val ctx: MockTradeHome) : Function1<TextView, Unit> {
  override fun invoke(text: TextView) {
    text.attr { EarnTodayPercentTextAttr(position, ctx).invoke(this) }
  }
}
