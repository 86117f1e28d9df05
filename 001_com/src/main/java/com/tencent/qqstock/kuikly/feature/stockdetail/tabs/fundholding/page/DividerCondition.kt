/*
 * Adds a plain divider view inside a conditional branch of the page, styled by DividerView with
 * the page passed along.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

/**
 * FundHoldingPage 拆分代码块 - DividerCondition
 */
internal class DividerCondition(
    private val page: QSStockDetailFundHoldingTabPage,
) : ((ConditionView) -> Unit) {
    override fun invoke(vif: ConditionView) {
        vif.View(DividerView(page))
    }
}
