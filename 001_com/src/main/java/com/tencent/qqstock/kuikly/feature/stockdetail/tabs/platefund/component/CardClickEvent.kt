/*
 * Forwards clicks on the card to its onCardClick callback, passing the stock code and stock name.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.Event

/**
 * 卡片点击事件
 */
internal class CardClickEvent(private val view: PlateMoneyFlowHotStocksCardView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.click {
            val stock = view.attr.stockItem ?: return@click
            // A click is dropped without calling the callback when there is no stock item or the
            // stock code is null.
            val code = stock.stockCode() ?: return@click
            view.event.onCardClick?.invoke(code, stock.stock_name)
        }
    }
}
