/*
 * Body of a condition view: when the condition holds, it adds a selector anchor configured by
 * DateSelectorAnchor for the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorView as qsSelectorAnchor

internal class DateSelectorVif(private val page: QSStockDetailFundHoldingTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.qsSelectorAnchor(DateSelectorAnchor(page))
    }
}
