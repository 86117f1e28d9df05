/*
 * Styles one position's cost text when invoked on a TextAttr, with font size and height both
 * passed through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionCostTextAttr(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // optString with a default gives an empty cost text rather than failing when the "cost"
        // key is missing.
        attr.text(position.optString("cost", ""))
        attr.fontSize(ctx.scaleForDensity(12f))
        attr.color(Color(0xFF7A8499))
        attr.height(ctx.scaleForDensity(14f))
    }
}
