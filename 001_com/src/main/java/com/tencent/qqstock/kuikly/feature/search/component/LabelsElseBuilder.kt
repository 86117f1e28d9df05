/*
 * Fills the fallback branch with two separate vif blocks: one governed by ElseBranchCondition,
 * then the label row, shown only when the stock has labels.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.directives.vif

internal class LabelsElseBuilder(private val cell: SearchStockCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.vif(ElseBranchCondition(cell), ElseBranchConditionBuilder(cell))

        // This vif is not chained to the first one, so both blocks can appear together.
        conditionView.vif(LabelsNotEmptyCondition(cell), LabelsConditionBuilder(cell))
    }
}
