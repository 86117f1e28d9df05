/*
 * Styles a centered, scaled, semibold text that shows the view model's value3 as a percentage,
 * with a sign and a color set by that value.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.demo.ChartPage
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody9Lambda4Attr(private val ctx: ETFDepthPerformanceView) : (TextAttr) -> Unit {
    override fun invoke(textAttr: TextAttr) {
        textAttr.alignSelfCenter()
        textAttr.fontSize(ctx.scaleWithGear3(13f))
        textAttr.fontWeight600()
        // Without current data the text is a placeholder in light gray, whatever value3 holds.
        if (ctx.curViewModel.curData == null) {
            textAttr.text("--")
            textAttr.color(ctx.theme.lightGray)
        } else {
            // A plus sign is added only for positive values; for example, 1.5 becomes "+", then
            // the two-place formatted number, then "%".
            textAttr.text("${if (ctx.curViewModel.value3 > 0) "+" else ""}${ChartPage.formatValue(
                    ctx.curViewModel.value3, 2)}%")
            // Above zero uses the rise color, below zero the fall color, and exactly zero the flat
            // color.
            when {
                ctx.curViewModel.value3 > 0 -> {
                    textAttr.color(ctx.theme.priceUp)
                }
                ctx.curViewModel.value3 < 0 -> {
                    textAttr.color(ctx.theme.priceDown)
                }
                else -> {
                    textAttr.color(ctx.theme.priceFlat)
                }
            }
        }
    }
}
