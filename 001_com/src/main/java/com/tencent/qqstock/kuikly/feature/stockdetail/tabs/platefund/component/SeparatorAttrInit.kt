/*
 * Draws a separator line: a bar 1 scaled unit tall, stretched across its parent's cross axis,
 * colored by the card's separator color, with 16 scaled units of space below it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * PlateMoneyFlowHotStocksCardView attr 初始化 for separatorAttrInit.
 */
internal class SeparatorAttrInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.DivAttr) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.DivAttr) {
        with(it) {
            alignSelfStretch()
            height(ctx.scaleForDensity(1F))
            backgroundColor(ctx.separatorColor())
            marginBottom(ctx.scaleForDensity(16F))
        }
    }
}
