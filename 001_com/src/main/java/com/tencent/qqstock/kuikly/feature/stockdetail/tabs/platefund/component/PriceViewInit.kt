/*
 * Sets up the price text view by attaching a PriceAttrInit bound to the same card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView body 初始化 for priceViewInit.
 */
internal class PriceViewInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextView) {
        it.attr(PriceAttrInit(ctx))
    }
}
