/*
 * Sets the fixed institutional-investors heading at size 18 scaled by ctx.scaleWithGear3, with
 * weight 600, in the theme's heavy gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class InvestorTextAttr(private val ctx: ETFDepthHolderStructureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("机构投资者")
        attr.fontSize(ctx.scaleWithGear3(18f))
        attr.fontWeight600()
        attr.color(ctx.theme.heavyGray)
    }
}
