/*
 * Fills a ConditionView with a StocksView set up by FundStocksViewBinder, which sets attrs inline
 * instead of going through StocksViewAttrBinder as StocksConditionBinder does.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class FundStocksConditionBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.StocksView(FundStocksViewBinder(page))
    }
}
