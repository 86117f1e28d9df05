/*
 * Configures a StocksView by applying FundStocksAttrConfig for its data and labels, then
 * FundStocksEventConfig for its clicks, both bound to one page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class FundStocksViewConfig(private val page: FundHoldingModulePage) : (StocksView) -> Unit {
    override fun invoke(it: StocksView) {
        it.attr(FundStocksAttrConfig(page))
        it.event(FundStocksEventConfig(page))
    }
}
