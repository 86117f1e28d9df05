/*
 * Sets up a StocksView inline from page.holdingData: stock rows, total ratio and a stock click
 * handler, but not the footerLeftText that StocksViewAttrBinder sets.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class FundStocksViewBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (StocksView) -> Unit {
    override fun invoke(view: StocksView) {
        view.attr {
            title = "重仓股票"
            // Clearing first means a rerun replaces the rows rather than appending to them.
            items.clear()
            items.addAll(page.holdingData?.prStock ?: emptyList())
            totalRatio = page.holdingData?.prTotalStock ?: ""
            onItemClick = StockItemClickHandler(page)
        }
    }
}
