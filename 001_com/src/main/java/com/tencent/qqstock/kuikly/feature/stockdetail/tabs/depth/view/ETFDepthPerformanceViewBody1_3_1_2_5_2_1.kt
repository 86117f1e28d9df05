/*
 * Sets the dismiss button's text attributes: a fixed label, weight 600 and the theme's primary
 * color, centered both within its line and within the row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class ETFDepthPerformanceViewBody1_3_1_2_5_2_1(private val ctx: ETFDepthPerformanceView): (TextAttr) -> Unit {
    override fun invoke(it: TextAttr) {
        it.text("我知道了")
        // The 18f base size goes through scaleWithGear3 for ctx, so the size that is drawn depends
        // on that function's scaling.
        it.fontSize(ctx.scaleWithGear3(18f))
        it.fontWeight600()
        it.color(ctx.theme.primary)
        it.textAlignCenter()
        it.alignSelfCenter()
    }

}
