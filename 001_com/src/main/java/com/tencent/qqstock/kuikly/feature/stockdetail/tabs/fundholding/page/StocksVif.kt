/*
 * Places one StocksView inside a conditional branch and hands its setup to StocksViewBlock, which
 * in turn applies StocksAttr for the page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.component.StocksView

internal class StocksVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.StocksView(StocksViewBlock(page))
    }
}
