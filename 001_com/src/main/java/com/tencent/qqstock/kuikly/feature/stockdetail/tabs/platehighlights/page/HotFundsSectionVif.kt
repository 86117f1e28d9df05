/*
 * Acts as the body of a condition view and adds a PlateHotFundsSection built by
 * HotFundsSectionBuilder. Whether it appears depends on that view's condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateHotFundsSection

internal class HotFundsSectionVif(private val page: QSStockDetailPlateHighlightsTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.PlateHotFundsSection(HotFundsSectionBuilder(page))
    }
}
