/*
 * Body of a condition view that adds a single div, whose contents DivContent builds for the same
 * page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.a as divView

internal class DivVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.divView(DivContent(page))
    }
}
