/*
 * Condition body that adds a stocksView configured by StocksViewConfig, so its rows use
 * StocksAttrConfig data and its clicks go to StockClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.stocksView

internal class StocksConditionBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.stocksView(StocksViewConfig(page))
    }
}
