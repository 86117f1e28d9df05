/*
 * Fills a condition branch with two sibling views, a leading div and a text div, both built from
 * the same search cell.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class ElseBranchConditionBuilder(private val cell: SearchStockCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        // Added first, so the leading div comes before the text div among the branch's children.
        conditionView.View(ElseBranchLeadingDivBuilder(cell))
        conditionView.View(ElseBranchDivBuilder(cell))
    }
}
