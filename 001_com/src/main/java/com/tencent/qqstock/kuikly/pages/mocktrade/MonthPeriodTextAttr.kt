/*
 * Renders a month's period label with a density-scaled font size and a fixed color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MonthPeriodTextAttr(
    private val month: JSONObject,
    private val home: MockTradeHome,
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // The label reads periodCN, while MonthToggleClick keys the toggle on period, so display
        // text and toggle key come from different fields.
        attr.text(month.optString("periodCN", ""))
        attr.fontSize(home.scaleForDensity(15f))
        attr.color(Color(0xFF262E40))
    }
}
