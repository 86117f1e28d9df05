/*
 * Header row layout: children in a row and vertically centered, a gap below, and side margins
 * equal to the grid margin so the title lines up with the chart grid.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class HeaderRowAttr(private val ctx: HKTrendView) : Function1<DivAttr, Unit> {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        attr.marginLeft(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginRight(ctx.scaleForDensity(ctx.gridHMargin))
        attr.marginBottom(ctx.scaleForDensity(8f))
    }
}
