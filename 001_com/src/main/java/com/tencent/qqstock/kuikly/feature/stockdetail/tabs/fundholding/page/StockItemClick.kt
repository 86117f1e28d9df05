/*
 * Click handler for a stock row that passes the tapped FundItem on to the page's onStockItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class StockItemClick(private val page: QSStockDetailFundHoldingTabPage) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.onStockItemClick(item)
    }
}
