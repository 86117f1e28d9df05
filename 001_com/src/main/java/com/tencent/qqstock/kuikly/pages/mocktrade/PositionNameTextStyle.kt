/*
 * Shows the position's name and chooses the font size from the name's length.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionNameTextStyle(
    private val position: JSONObject,
    private val ctx: MockTradeHome,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // A missing name yields an empty string, so the text is blank, and with length 0 it keeps
        // the 15 size.
        it.text(position.optString("name", ""))
        // Names longer than four characters use a smaller font
        it.fontSize(if (position.optString("name", "").length > 4) ctx.scaleForDensity(10f) else ctx.scaleForDensity(15f))
        it.color(Color(0xFF262E40))
        // The negative top margin pulls the name slightly upward.
        it.marginTop(ctx.scaleForDensity(-1f))
        it.marginBottom(ctx.scaleForDensity(2.5f))
    }
}
