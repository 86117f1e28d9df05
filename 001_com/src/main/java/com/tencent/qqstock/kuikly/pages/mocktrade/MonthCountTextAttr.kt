/*
 * Renders a month's trade count label with a density-scaled font size and a fixed color.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class MonthCountTextAttr(
    private val month: JSONObject,
    private val home: MockTradeHome,
) : ((TextAttr) -> Unit) {
    override fun invoke(attr: TextAttr) {
        // A missing count falls back to 0, so a month with count 3 shows "3笔" and one without the
        // key shows "0笔".
        attr.text(month.optInt("count", 0).toString() + "笔")
        attr.fontSize(home.scaleForDensity(15f))
        attr.color(Color(0xFF606980))
    }
}
