/*
 * Fills the bond ItemsView's attrs: fixed title, header and footer labels, then the page's prBond
 * rows, their total ratio and BondItemClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

internal class ItemsViewAttrBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (ItemsViewAttr) -> Unit {
    override fun invoke(attr: ItemsViewAttr) {
        // 重仓债券：固定文案
        attr.title = "重仓债券"
        attr.headerLeftText = "债券名称"
        attr.headerRightText = "净值占比"
        attr.footerLeftText = "重仓债券占比总计"

        // Cleared before adding so a rebind shows only the current bonds; a null holdingData or
        // prBond leaves the list empty.
        attr.items.clear()
        attr.items.addAll(page.holdingData?.prBond ?: emptyList())
        attr.totalRatio = page.holdingData?.prTotalBond ?: ""
        attr.onItemClick = BondItemClickHandler(page)
    }
}
