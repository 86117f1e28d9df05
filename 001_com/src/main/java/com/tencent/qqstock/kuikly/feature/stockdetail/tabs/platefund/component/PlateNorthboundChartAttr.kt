/*
 * Applies a fixed chart height and matching side margins to a DivAttr, and passes each size
 * through ctx.scaleForDensity before use.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 图表容器，固定高度 141*dp。
 * 外边距 `marginLeft/Right: 15*dp`，上边距 `8*dp`。
 */
internal class PlateNorthboundChartAttr(
    private val ctx: PlateMoneyFlowNorthboundView,
) : (DivAttr) -> Unit {
    override fun invoke(attr: DivAttr) {
        attr.height(ctx.scaleForDensity(141f))
        // The 15 left and right margins match the flow block's, so the chart lines up with it.
        attr.marginLeft(ctx.scaleForDensity(15f))
        attr.marginRight(ctx.scaleForDensity(15f))
        attr.marginTop(ctx.scaleForDensity(8f))
    }
}
