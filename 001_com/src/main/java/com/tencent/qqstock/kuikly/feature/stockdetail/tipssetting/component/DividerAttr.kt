package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class DividerAttr(
    private val ctx: TipsItemCellView,
) : Function1<DivAttr, Unit> {
    override fun invoke(divAttr: DivAttr) {
        divAttr.height(ctx.scaleForDensity(0.5f))
        divAttr.backgroundColor(ctx.theme.lightDivider)
        // It is inset 15 units from the left and has a 12-unit top margin, with every size scaled
        // for screen density.
        divAttr.marginLeft(ctx.scaleForDensity(15f))
        divAttr.marginTop(ctx.scaleForDensity(12f))
    }
}
