/*
 * Applies the same scaled 180-unit height straight to a div's attributes, without going through a
 * view's attr block.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear1

private class ETFDepthHolderChartHeightBlock(
    private val ctx: ETFDepthHolderStructureView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleLimitedGear1(180f))
    }
}
