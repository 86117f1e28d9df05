/*
 * Serves as the body of a conditional view that adds a single plain View as the industry divider,
 * styled through IndustryDividerViewBlock.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class IndustryDividerVifBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(c: ConditionView) {
        c.View(IndustryDividerViewBlock(page))
    }
}
