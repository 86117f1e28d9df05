/*
 * Fills a conditional branch with the fund holding items list component, whose view is configured
 * by FundHoldingItemsViewBlock with this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.fundHoldingItems

/**
 * FundHoldingPage 拆分代码块 - FundHoldingItemsCondition
 */
internal class FundHoldingItemsCondition(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.fundHoldingItems(FundHoldingItemsViewBlock(page))
    }
}
