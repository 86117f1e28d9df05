/*
 * Condition body that adds an itemsView to the ConditionView and passes it BondsItemsViewConfig,
 * which then applies BondsAttrConfig to that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.itemsView

internal class BondsConditionBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.itemsView(BondsItemsViewConfig(page))
    }
}
