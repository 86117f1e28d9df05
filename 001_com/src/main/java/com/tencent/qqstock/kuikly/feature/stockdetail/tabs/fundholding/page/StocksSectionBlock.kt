/*
 * Renders the stocks section inside a conditional view. It passes a StocksSectionConfig bound to
 * the page, which sets the section's attributes and its stock click handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.stocksSection

internal class StocksSectionBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.stocksSection(StocksSectionConfig(page))
    }
}
