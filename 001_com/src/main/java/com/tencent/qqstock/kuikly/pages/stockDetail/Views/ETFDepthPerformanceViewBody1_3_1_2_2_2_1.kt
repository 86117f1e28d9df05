/*
 * Styles the title text as a fixed Chinese string with weight 600, centred, in the theme heavyGray
 * colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_2_2_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<TextAttr, Unit> {
    override fun invoke(it: TextAttr) {
        it.alignSelfCenter()
        it.text("业绩表现")
        // The base size of 18f goes through ctx.scaleWithGear3, so the final font size comes from
        // that helper.
        it.fontSize(ctx.scaleWithGear3(18f))
        it.fontWeight600()
        it.textAlignCenter()
        it.color(ctx.theme.heavyGray)
    }
}
