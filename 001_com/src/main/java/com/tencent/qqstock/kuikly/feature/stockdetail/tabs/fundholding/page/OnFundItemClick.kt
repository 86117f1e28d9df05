/*
 * Click callback for a fund row that passes the tapped FundItem unchanged to the page's
 * onFundItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class OnFundItemClick(
    private val page: QSStockDetailFundHoldingTabPage,
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.onFundItemClick(item)
    }
}
