/*
 * Styles the rank badge as a centred horizontal row inside a thin blue rounded outline. All
 * padding and the corner radius are scaled for screen density through the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.Border
import com.tencent.kuikly.core.base.BorderStyle
import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class RankBadgeAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionRow()
        attr.alignItemsCenter()
        // The padding is uneven: 6 on the left, 4 on the right and 2 above and below.
        attr.paddingLeft(ctx.scaleForDensity(6f))
        attr.paddingRight(ctx.scaleForDensity(4f))
        attr.paddingTop(ctx.scaleForDensity(2f))
        attr.paddingBottom(ctx.scaleForDensity(2f))
        // The border width of 1 is passed as is, not through scaleForDensity like the radius.
        attr.border(Border(1f, BorderStyle.SOLID, COLOR_RANK_BLUE))
        attr.borderRadius(ctx.scaleForDensity(4f))
    }
}
