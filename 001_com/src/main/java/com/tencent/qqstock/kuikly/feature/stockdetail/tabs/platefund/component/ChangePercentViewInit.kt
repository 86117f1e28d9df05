/*
 * Sets up the change-percent text view by attaching a ChangePercentAttrInit bound to the same
 * card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView body 初始化 for changePercentViewInit.
 */
internal class ChangePercentViewInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextView) {
        it.attr(ChangePercentAttrInit(ctx))
    }
}
