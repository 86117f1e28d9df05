/*
 * Applies StocksViewAttrBinder as the StocksView's attr block, passing along the page whose
 * holdingData supplies the rows.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksViewBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (StocksView) -> Unit {
    override fun invoke(view: StocksView) {
        view.attr(StocksViewAttrBinder(page))
    }
}
