/*
 * Passes the clicked stock FundItem to page.onStockItemClick; both stock binders install it as
 * onItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class StockItemClickHandler(
    private val page: QSStockDetailFundHoldingTabPage
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.onStockItemClick(item)
    }
}
