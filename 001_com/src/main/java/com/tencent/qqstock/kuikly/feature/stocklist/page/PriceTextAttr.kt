/*
 * Styles the single-line price text: right-aligned, grown to fill its row, theme-colored, medium
 * weight, with size 16 scaled by scaleWithGear5.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear5

internal class PriceTextAttr(
    private val item: JSONObject,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.apply {
            textAlignRight()
            lines(1)
            flex(1f)
            // A missing zxj key shows "--", and the string is displayed as-is with no number
            // formatting.
            val price = item.optString("zxj", "--")
            alignSelfCenter()
            margin(0f)
            text(price)
            color(ctx.theme.heavyGray)
            fontSize(ctx.scaleWithGear5(16.0f))
            fontWeightMedium()
        }
    }
}
