/*
 * Forwards an add-stock click to the card's onAddStock callback with the stock code and name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.ClickParams

/** 点击“加自选”按钮时触发。 */
internal class AddStockClick(private val card: PlateMoneyFlowHotStocksCardView) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        // Does nothing if the item or its code is null, or if no callback is set.
        val item = card.attr.stockItem ?: return
        val code = item.stockCode() ?: return
        card.event.onAddStock?.invoke(code, item.stock_name)
    }
}
