/*
 * Adds one View inside a conditional branch and hands its setup to DividerView, sharing the page
 * reference.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(DividerView(page))
    }
}
