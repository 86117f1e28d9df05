/*
 * Styles one position's price text as 15-unit dark text with a 4-unit bottom margin, both sizes
 * passed through ctx.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionPriceTextAttr(
    private val position: JSONObject,
    private val ctx: MockTradeHome
) : (TextAttr) -> Unit {

    override fun invoke(attr: TextAttr) {
        // A missing "price" key yields an empty string instead of an error, so the row still
        // renders.
        attr.text(position.optString("price", ""))
        attr.fontSize(ctx.scaleForDensity(15f))
        attr.color(Color(0xFF262E40))
        attr.marginBottom(ctx.scaleForDensity(4f))
    }
}
