/*
 * Click callback for a bond row that passes the tapped FundItem unchanged to the page's
 * onBondItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class OnBondItemClick(
    private val page: QSStockDetailFundHoldingTabPage,
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.onBondItemClick(item)
    }
}
