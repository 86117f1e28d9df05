/*
 * Places the commodity items section inside a conditional view. CommodityItemsView then applies
 * the commodity attributes and the row click events, all bound to this page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.itemsSection

internal class CommodityItemsBlock(
    private val page: FundHoldingModulePage,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.itemsSection(CommodityItemsView(page))
    }
}
