/*
 * Fills a conditional branch with the fund holding industries component, which is configured by
 * IndustriesViewBlock with this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.fundHoldingIndustries

/**
 * FundHoldingPage 拆分代码块 - IndustriesCondition
 */
internal class IndustriesCondition(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.fundHoldingIndustries(IndustriesViewBlock(page))
    }
}
