/*
 * Returns the card's showTopLine attribute unchanged, typed as Any? so it can serve as a condition
 * function.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * PlateMoneyFlowHotStocksCardView getter for showTopLine.
 */
internal class ShowTopLineGetter(
    private val ctx: PlateMoneyFlowHotStocksCardView
) : () -> Any? {
    override fun invoke(): Any? {
        return ctx.attr.showTopLine
    }
}
