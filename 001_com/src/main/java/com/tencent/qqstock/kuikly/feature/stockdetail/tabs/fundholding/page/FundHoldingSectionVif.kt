/*
 * Fills the fund holding section's condition branch with one View that FundHoldingSectionView lays
 * out, using the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class FundHoldingSectionVif(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        with(it) {
            View(FundHoldingSectionView(page))
        }
    }
}
