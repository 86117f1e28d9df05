/*
 * Sets the fixed explanatory caption at size 12 scaled by ctx.scaleWithGear3, in the theme's light
 * gray.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleWithGear3

internal class DescriptionTextAttr(private val ctx: ETFDepthHolderStructureView) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.text("ETF持有人结构的变化通过影响市场流动性和投资者行为，间接对股价产生影响。")
        attr.fontSize(ctx.scaleWithGear3(12f))
        attr.color(ctx.theme.lightGray)
    }
}
