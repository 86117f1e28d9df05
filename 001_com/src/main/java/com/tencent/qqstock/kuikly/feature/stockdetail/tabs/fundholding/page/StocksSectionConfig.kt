/*
 * Configures the stocks view by applying a StocksAttrBlock for its attributes and then registering
 * a click handler, both bound to the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksSectionConfig(
    private val page: FundHoldingModulePage,
) : (StocksView) -> Unit {
    override fun invoke(view: StocksView) {
        view.attr(StocksAttrBlock(page))
        // The event block is an inline lambda that only assigns onStockClick to a
        // StocksSectionClickHandler for this page.
        view.event { onStockClick = StocksSectionClickHandler(page) }
    }
}
