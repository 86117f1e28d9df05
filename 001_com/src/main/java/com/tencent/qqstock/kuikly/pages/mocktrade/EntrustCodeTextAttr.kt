/*
 * Styles the code text from the order's "code" field, so a missing key shows an empty string.
 * Sizes go through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 代码文字样式。
 */
internal class EntrustCodeTextAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(order.optString("code", ""))
        attr.fontSize(ctx.scaleForDensity(12f))
        // This is the same colour value as the "(模拟)" tag, so the code and the tag match.
        attr.color(Color(4286219417L))
        attr.height(ctx.scaleForDensity(14f))
    }
}
