/*
 * Fills the heavy-holdings list attributes with fixed title, header and footer labels, the product
 * rows and total ratio from the page's holding data, and a click handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsViewAttr

/**
 * FundHoldingPage 拆分代码块 - FundHoldingItemsAttr
 */
internal class FundHoldingItemsAttr(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ItemsViewAttr) -> Unit) {
    override fun invoke(attr: ItemsViewAttr) {
        attr.title = "重仓资产"
        attr.headerLeftText = "资产名称"
        attr.headerRightText = "净值占比"
        attr.footerLeftText = "重仓资产占比总计"
        // Clearing first means reapplying attributes does not duplicate rows. Null holding data
        // leaves the list empty.
        attr.items.clear()
        attr.items.addAll(page.holdingData?.product ?: emptyList())
        // Null holding data or a null total shows an empty string.
        attr.totalRatio = page.holdingData?.totalProduct ?: ""
        attr.onItemClick = FundHoldingItemClick(page)
    }
}
