/*
 * Styles the code-suffix label: it is centered on the cross axis and shows the given suffix in the
 * theme's lightGray2 at size 12, scaled by scaleWithGear3.
 */
package com.tencent.qqstock.kuikly.feature.stocklist.page

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class SuffixTextAttr(
    private val suffix: String,
    private val ctx: CStockDetailHKZSStockListDetailPage
) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.apply {
            alignSelfCenter()
            text(suffix)
            color(ctx.theme.lightGray2)
            fontSize(ctx.scaleWithGear3(12.0f))
        }
    }
}
