package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.ContainerAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// Outer container of the history card: column layout, themed background, fixed height.
internal class PlateMoneyFlowHistoryContainerStyle(
    private val ctx: PlateMoneyFlowHistoryView,
) : Function1<ContainerAttr, Unit> {

    override fun invoke(attr: ContainerAttr) {
        attr.flexDirectionColumn()
        attr.backgroundColor(ctx.theme.contentLayer)
        // Height is fixed rather than content-driven, so anything added inside must fit within
        // this one value.
        attr.height(ctx.scaleForDensity(345f))
    }
}
