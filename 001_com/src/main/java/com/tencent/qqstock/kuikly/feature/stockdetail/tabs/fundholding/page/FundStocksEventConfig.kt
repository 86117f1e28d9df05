/*
 * Sets the stocks view's onStockClick to a FundClickHandler, so a tapped row reaches the page with
 * the "fund" tag.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewEvent

internal class FundStocksEventConfig(private val page: FundHoldingModulePage) : (StocksViewEvent) -> Unit {
    override fun invoke(it: StocksViewEvent) {
        it.onStockClick = FundClickHandler(page)
    }
}
