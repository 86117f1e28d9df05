/*
 * Sets up a StocksView by applying StocksAttr bound to the same page, so its content comes from
 * that page's holding data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksViewBlock(private val page: QSStockDetailFundHoldingTabPage) : (StocksView) -> Unit {
    override fun invoke(view: StocksView) {
        view.attr(StocksAttr(page))
    }
}
