package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

// 资金流向行属性
internal fun FlowRowAttr(ctx: PlateMoneyFlowTodayView): DivAttr.() -> Unit = {
    flexDirectionRow()
    alignItemsFlexEnd()
    marginBottom(ctx.scaleForDensity(8f))
}
