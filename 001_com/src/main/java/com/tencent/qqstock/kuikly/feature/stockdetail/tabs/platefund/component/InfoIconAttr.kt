/*
 * Sizes the icon as a 14-by-14 box with a 6-unit left gap, all scaled for density. Its contents
 * are centred both ways.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class InfoIconAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.width(ctx.scaleForDensity(14f))
        attr.height(ctx.scaleForDensity(14f))
        attr.marginLeft(ctx.scaleForDensity(6f))
        attr.alignItemsCenter()
        attr.justifyContentCenter()
    }
}
