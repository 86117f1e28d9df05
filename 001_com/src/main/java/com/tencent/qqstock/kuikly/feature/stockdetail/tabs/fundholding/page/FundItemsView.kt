/*
 * Applies a new FundItemsAttr to a StocksView on each call, so holdingData is read when the
 * attribute block runs.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class FundItemsView(
    private val page: QSStockDetailFundHoldingTabPage,
) : (StocksView) -> Unit {
    override fun invoke(view: StocksView) {
        view.attr(FundItemsAttr(page))
    }
}
