/*
 * Fills an ItemsView attribute block with the bond holdings from the page's holdingData, adding
 * the fixed header and footer texts, the total ratio and a click handler that forwards to the
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

internal class BondItemsAttr(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ItemsViewAttr) -> Unit {
    override fun invoke(attr: ItemsViewAttr) {
        attr.apply {
            title = "重仓债券"
            headerLeftText = "债券名称"
            headerRightText = "净值占比"
            footerLeftText = "重仓债券占比总计"
            // Clearing first keeps a repeated call from adding the same bonds twice.
            items.clear()
            items.addAll(page.holdingData?.bond ?: emptyList())
            totalRatio = page.holdingData?.totalBond ?: ""
            onItemClick = OnBondItemClick(page)
        }
    }
}
