/*
 * Forwards a tap on a stock row to the page's handleStockClick, tagged "stock", with the same true
 * and false flags as asset taps.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class StocksSectionClickHandler(
    private val page: FundHoldingModulePage,
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.handleStockClick(item, "stock", true, false)
    }
}
