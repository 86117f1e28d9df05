/*
 * Sets the stocks list's click callback so each tapped fund item goes to page.handleStockClick
 * with the "fund" tag, as BondsSection does for bonds.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewEvent

internal class FundStocksEvent(private val page: FundHoldingModulePage) : (StocksViewEvent) -> Unit {
    override fun invoke(event: StocksViewEvent) {
        event.onStockClick = { item -> page.handleStockClick(item, "fund", true, false) }
    }
}
