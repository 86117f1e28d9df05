/*
 * Styles the name from the order's "name" field and shrinks the font for long names.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 名称文字样式。
 */
internal class EntrustNameTextAttr(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text(order.optString("name", ""))
        // A name longer than 4 characters gets size 10 and any other gets 15. For example, a
        // 5-character name uses 10, and a missing name ("") uses 15.
        attr.fontSize(if (order.optString("name", "").length > 4) ctx.scaleForDensity(10f) else ctx.scaleForDensity(15f))
        attr.color(Color(4280692288L))
        attr.marginBottom(ctx.scaleForDensity(4f))
        // 最多显示两行，超出部分尾部省略
        attr.lines(2)
        attr.textOverFlowTail()
    }
}
