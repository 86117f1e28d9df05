/*
 * Places one plain View, set up by SpacerView with the same page, inside the given conditional
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class BondSpacerVif(
    private val page: QSStockDetailFundHoldingTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(SpacerView(page))
    }
}
