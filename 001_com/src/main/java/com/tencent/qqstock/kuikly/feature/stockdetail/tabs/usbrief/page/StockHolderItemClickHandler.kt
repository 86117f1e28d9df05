/*
 * Forwards a holder item click to page.onStockHolderItemClick, passing no item data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.page

internal class StockHolderItemClickHandler(private val page: QSStockDetailUSBriefTabPage) : () -> Unit {
    override fun invoke() {
        page.onStockHolderItemClick()
    }
}
