/*
 * Configures a StocksView with StocksAttrConfig for labels and data, then StocksEventConfig for
 * clicks, and both share the same page instance.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksViewConfig(private val page: FundHoldingModulePage) : (StocksView) -> Unit {
    override fun invoke(it: StocksView) {
        it.attr(StocksAttrConfig(page))
        it.event(StocksEventConfig(page))
    }
}
