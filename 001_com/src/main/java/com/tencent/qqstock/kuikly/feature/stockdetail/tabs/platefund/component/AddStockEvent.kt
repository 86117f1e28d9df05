/*
 * Binds the click to AddStockClick, which reads the card's stock item at tap time, not now.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivEvent

/** “加自选”按钮的事件（点击 -> onAddStock 回调）。 */
internal class AddStockEvent(private val card: PlateMoneyFlowHotStocksCardView) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(AddStockClick(card))
    }
}
