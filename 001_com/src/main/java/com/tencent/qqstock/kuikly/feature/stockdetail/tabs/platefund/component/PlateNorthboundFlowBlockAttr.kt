/*
 * Supplies the flow block's container attributes; the column direction and fixed height set here
 * are what the two flex rows split between them.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 资金块容器：card 背景 + 圆角，纵向排列，固定高度 126*dp。
 */
internal class PlateNorthboundFlowBlockAttr(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginRight(ctx.scaleForDensity(15f))
        attr.marginTop(ctx.scaleForDensity(12f))
        attr.backgroundColor(ctx.theme.card)
        attr.borderRadius(ctx.scaleForDensity(4f))
        attr.flexDirectionColumn()
        // Both rows use flex 1, so each gets half of this height, which is 63 before scaling.
        attr.height(ctx.scaleForDensity(126f))
    }
}
