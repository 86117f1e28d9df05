/*
 * Styles the discount tag text in orange, semibold, at a scaled 10f size.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DiscountTagTextAttr(
    private val ctx: ETFDepthDiscountRatioView
) : Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        // When canvasLastPointContent is null, the text is left unset; otherwise a value such as
        // 1.23 shows as 1.23%.
        ctx.canvasLastPointContent?.let { content ->
            it.text("${content}%")
        }
        it.fontSize(ctx.scaleWithGear3(10f))
        it.color(ctx.theme.orange)
        it.fontWeight600()
    }
}
