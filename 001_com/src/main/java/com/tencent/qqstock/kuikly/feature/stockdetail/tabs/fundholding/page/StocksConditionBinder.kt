/*
 * Fills a ConditionView with a StocksView built through StocksViewBinder and StocksViewAttrBinder,
 * which also sets the footer label.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksConditionBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.StocksView(StocksViewBinder(page))
    }
}
