/*
 * Configures an items view by applying FundHoldingItemsAttr, which fills the list from the page's
 * holding data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

/**
 * FundHoldingPage 拆分代码块 - FundHoldingItemsViewBlock
 */
internal class FundHoldingItemsViewBlock(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ItemsView) -> Unit) {
    override fun invoke(view: ItemsView) {
        view.attr(FundHoldingItemsAttr(page))
    }
}
