/*
 * Builds the fund holding tab's content container: ContentAttr styling, an alert built from the
 * page, then condition and content pairs for the first tab, the second tab, the holding section
 * and the empty state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.vif
import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.dialog.QSUIAlert

// ============ View Definitions =============
internal class FundHoldingContentView(
    private val page: QSStockDetailFundHoldingTabPage,
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        with(it) {
            attr(ContentAttr)
            QSUIAlert(AlertContent(page))
            // Each vif is tested on its own rather than as an else chain, so more than one branch
            // can render when their conditions overlap.
            vif(FirstTabCondition(page), FirstTabContent(page))
            vif(SecondTabCondition(page), SecondTabContent(page))
            // Fund holding section
            vif(FundHoldingSectionCondition(page), FundHoldingSectionVif(page))
            vif(EmptyStateCondition(page), EmptyStateContent(page))
        }
    }
}
