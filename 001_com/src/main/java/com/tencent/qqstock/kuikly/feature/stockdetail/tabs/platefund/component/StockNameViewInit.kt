/*
 * Sets up the stock-name text view by attaching a StockNameAttrInit bound to the same card.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView body 初始化 for stockNameViewInit.
 */
internal class StockNameViewInit(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : (com.tencent.kuikly.core.views.TextView) -> Unit {
    override fun invoke(it: com.tencent.kuikly.core.views.TextView) {
        it.attr(StockNameAttrInit(ctx))
    }
}
