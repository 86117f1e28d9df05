/*
 * Styles the time line as grey 12-unit text scaled for density. A missing "time" key shows as an
 * empty string.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class TimeTextStyle(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(order.optString("time", ""))
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(0xFF7A8499))
        // A fixed height of 14 scaled units, just above the 12-unit font, sets the line's height
        // regardless of its text.
        attr.height(ctx.scaleForDensity(14f))
    }
}
