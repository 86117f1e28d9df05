/*
 * Fills a div in a fixed order: attributes, a QSSelectLabelInfo set up by DivLabelInfo, an inner
 * div, then two conditional sections.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.page

import com.tencent.kuikly.core.directives.a as conditionView
import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a as divView
import com.tencent.qqstock.kuikly.widget.selector.QSSelectLabelInfo as selectLabelInfo

internal class DivContent(private val page: QSStockDetailFundHoldingTabPage) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(DivViewAttr(page))
        it.selectLabelInfo(DivLabelInfo(page))
        it.divView(DivInner)
        // Each conditionView pairs a condition with the builder that runs when it holds; the
        // second one gates the date selector anchor on DateSelectorCondition.
        it.conditionView(DivConditionFlag(page), DivConditionBody(page))
        it.conditionView(DateSelectorCondition(page), DateSelectorVif(page))
    }
}
