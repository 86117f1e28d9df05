/*
 * Fills a conditional branch of the fund holding page with the asset allocation component, which
 * is configured with this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.fundHoldingAssetAllocation

/**
 * FundHoldingPage 拆分代码块 - AssetAllocationCondition
 */
internal class AssetAllocationCondition(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        // AssetAllocationViewBlock carries the page reference on to the view's attributes.
        vif.fundHoldingAssetAllocation(AssetAllocationViewBlock(page))
    }
}
