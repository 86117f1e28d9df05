/*
 * Fills a ConditionView with one divider View, whose look is set by DividerViewBinder and then
 * DividerAttrBinder for the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class DividerConditionBinder(
    private val page: QSStockDetailFundHoldingTabPage
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(DividerViewBinder(page))
    }
}
