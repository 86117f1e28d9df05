/*
 * Condition body that adds a stocksView configured by FundStocksViewConfig, so its attributes come
 * from FundStocksAttrConfig and its clicks go to FundClickHandler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.stocksView

internal class FundStocksConditionBlock(private val page: FundHoldingModulePage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.stocksView(FundStocksViewConfig(page))
    }
}
