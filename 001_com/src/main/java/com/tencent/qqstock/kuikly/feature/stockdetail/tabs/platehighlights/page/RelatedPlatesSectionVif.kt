/*
 * Acts as the body of a condition view and adds a PlateRelatedPlatesSection built by
 * RelatedPlatesSectionBuilder. Its visibility follows that view's condition.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.view.PlateRelatedPlatesSection

internal class RelatedPlatesSectionVif(private val page: QSStockDetailPlateHighlightsTabPage) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.PlateRelatedPlatesSection(RelatedPlatesSectionBuilder(page))
    }
}
