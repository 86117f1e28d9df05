/*
 * Body of a conditional block: when the condition holds, it adds one plain view laid out by
 * HoldingDateRow.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class HoldingDateRowVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.View(HoldingDateRow(page))
    }
}
