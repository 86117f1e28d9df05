/*
 * Configures an asset allocation view by applying attributes built from the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.AssetAllocationView

/**
 * FundHoldingPage 拆分代码块 - AssetAllocationViewBlock
 */
internal class AssetAllocationViewBlock(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((AssetAllocationView) -> Unit) {
    override fun invoke(view: AssetAllocationView) {
        // AssetAllocationAttr is given the same page instance this block holds.
        view.attr(AssetAllocationAttr(page))
    }
}
