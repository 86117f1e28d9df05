/*
 * Serves as the body of a conditional view that adds the industries section, whose IndustriesView
 * is set up through IndustriesViewBlock bound to the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.industriesSection

internal class IndustriesVifBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(c: ConditionView) {
        c.industriesSection(IndustriesViewBlock(page))
    }
}
