/*
 * Sets a vertical column with 15 units of density-scaled padding on the left, right and top. It
 * adds no bottom padding.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PaddingAttr(private val ctx: PlateMoneyFlowTodayView) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingTop(ctx.scaleForDensity(15f))
    }
}
