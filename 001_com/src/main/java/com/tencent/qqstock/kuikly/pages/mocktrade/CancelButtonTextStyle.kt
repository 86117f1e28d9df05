/*
 * Styles the cancel label as white text whose 13-unit size is scaled for screen density and whose
 * wording follows the order's state.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

class CancelButtonTextStyle(
    private val order: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        // If the "canceling" key is missing, the default is false, so 撤单 shows. When the key is
        // true, 撤单中 shows.
        attr.text(if (order.optBoolean("canceling", false)) "撤单中" else "撤单")
        attr.fontSize(ctx.scaleForDensity(13f))
        attr.color(Color(0xFFFFFFFF))
    }
}
