/*
 * Sets the stocks view's onStockClick to a StockClickHandler, so tapped rows reach the page tagged
 * "stock" rather than "fund".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksViewEvent

internal class StocksEventConfig(private val page: FundHoldingModulePage) : (StocksViewEvent) -> Unit {
    override fun invoke(it: StocksViewEvent) {
        it.onStockClick = StockClickHandler(page)
    }
}
