/*
 * Builds the separator div by attaching a SeparatorAttrInit bound to the same card, so its size
 * and color come from that card's scaling and colors.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView body 初始化 for separatorViewInit.
 */
internal class SeparatorViewInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.DivView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.DivView) {
        it.attr(SeparatorAttrInit(ctx))
    }
}
