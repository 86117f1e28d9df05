/*
 * Passes the clicked bond FundItem straight to page.onBondItemClick; ItemsViewAttrBinder installs
 * it as the bond list's onItemClick.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data.FundItem

internal class BondItemClickHandler(
    private val page: QSStockDetailFundHoldingTabPage
) : (FundItem) -> Unit {
    override fun invoke(item: FundItem) {
        page.onBondItemClick(item)
    }
}
