/*
 * Styles a div as a vertical column with density-scaled padding, 15 on the left and right and 20
 * on top, with each size scaled through ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PlateMoneyFlowHistoryColumnPadding(
    private val ctx: PlateMoneyFlowHistoryView,
) : Function1<DivAttr, Unit> {

    override fun invoke(attr: DivAttr) {
        attr.flexDirectionColumn()
        attr.paddingLeft(ctx.scaleForDensity(15f))
        attr.paddingRight(ctx.scaleForDensity(15f))
        attr.paddingTop(ctx.scaleForDensity(20f))
    }
}
