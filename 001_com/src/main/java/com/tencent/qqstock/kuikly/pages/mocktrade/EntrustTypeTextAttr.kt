/*
 * Styles the order type label from "typeCN" and picks its colour from the numeric "type" field.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 委托类型文字样式，颜色按 type 区分。
 */
internal class EntrustTypeTextAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(order.optString("typeCN", ""))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.marginBottom(ctx.scaleForDensity(4f))
        // A missing "type" yields 0 and falls through to the else colour.
        val type = order.optInt("type", 0)
        // Types 1 and 2 each get their own colour. Any other value, such as 0 or 3, uses the same
        // colour as the name text.
        attr.color(
            when (type) {
                1 -> Color(4281366508L)
                2 -> Color(4294936862L)
                else -> Color(4280692288L)
            }
        )
    }
}
