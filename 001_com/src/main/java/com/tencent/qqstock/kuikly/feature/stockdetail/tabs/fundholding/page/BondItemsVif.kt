/*
 * Serves as the body of a conditional view, placing one ItemsView inside it that BondItemsView
 * sets up with the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.ItemsView

internal class BondItemsVif(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.ItemsView(BondItemsView(page))
    }
}
