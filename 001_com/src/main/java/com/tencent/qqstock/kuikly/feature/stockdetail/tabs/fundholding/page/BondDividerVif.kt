/*
 * Adds one View to a conditional branch and hands that view's setup to BondDividerView, passing
 * the same page along.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BondDividerVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(BondDividerView(page))
    }
}
