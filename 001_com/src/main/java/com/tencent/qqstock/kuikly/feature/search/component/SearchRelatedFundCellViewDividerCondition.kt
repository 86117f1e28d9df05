/*
 * Builder passed to a ConditionView: whenever it runs, it adds one View configured by
 * SearchRelatedFundCellViewDividerView for the same cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SearchRelatedFundCellViewDividerCondition(
    private val view: SearchRelatedFundCellView
) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(SearchRelatedFundCellViewDividerView(view))
    }
}
