/*
 * Shows the line under the name: a fixed cleared label for sold-out positions, otherwise the
 * market value string.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionValueTextStyle(
    private val position: JSONObject,
    private val ctx: MockTradeHome,
) : (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        // soldOut defaults to false when it is absent. When it is true, the label wins even if
        // marketValue is present, and a missing marketValue shows empty text.
        it.text(if (position.optBoolean("soldOut", false)) "已清仓" else position.optString("marketValue", ""))
        it.fontSize(ctx.scaleForDensity(12f))
        it.color(Color(0xFF7A8499))
        it.height(ctx.scaleForDensity(14f))
    }
}
