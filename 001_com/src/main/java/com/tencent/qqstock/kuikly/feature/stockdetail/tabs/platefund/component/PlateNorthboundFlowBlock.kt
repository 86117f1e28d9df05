/*
 * Builds the flow block: applies its card-style container attrs, then adds two row views, and each
 * row fills itself with three panel cells through ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

/** 资金块容器：card 背景 + 圆角。内部依次放面板 2 行。 */
internal class PlateNorthboundFlowBlock(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(PlateNorthboundFlowBlockAttr(ctx))
        view.View(PlateNorthboundFlowRowOne(ctx))
        view.View(PlateNorthboundFlowRowTwo(ctx))
    }
}
