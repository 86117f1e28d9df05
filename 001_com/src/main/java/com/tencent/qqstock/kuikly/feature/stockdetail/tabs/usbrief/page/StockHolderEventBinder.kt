/*
 * Assigns the stock-holder card's three click callbacks, each a handler object that forwards to
 * the matching page method.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view.USBriefStockHolderViewEvent

internal class StockHolderEventBinder(private val page: QSStockDetailUSBriefTabPage) :
    (USBriefStockHolderViewEvent) -> Unit {
    override fun invoke(event: USBriefStockHolderViewEvent) {
        event.onJgccDetailClick = JgccDetailClickHandler(page)
        event.onGdtjDetailClick = GdtjDetailClickHandler(page)
        // The item handler takes no arguments, so page.onStockHolderItemClick receives no
        // information about which item was tapped.
        event.onHolderItemClick = StockHolderItemClickHandler(page)
    }
}
