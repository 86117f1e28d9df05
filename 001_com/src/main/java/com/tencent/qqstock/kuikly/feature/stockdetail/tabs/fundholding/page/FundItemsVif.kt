/*
 * Serves as the body of a conditional view, placing one StocksView inside it that FundItemsView
 * sets up with the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class FundItemsVif(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.StocksView(FundItemsView(page))
    }
}
