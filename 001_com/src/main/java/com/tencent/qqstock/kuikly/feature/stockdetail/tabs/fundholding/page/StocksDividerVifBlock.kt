/*
 * Serves as the body of a conditional view that adds a single plain View as the stock divider,
 * styled by StocksDividerViewBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class StocksDividerVifBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(c: ConditionView) {
        c.View(StocksDividerViewBlock(page))
    }
}
