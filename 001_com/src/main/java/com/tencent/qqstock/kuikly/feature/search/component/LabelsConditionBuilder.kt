/*
 * Lays out a stock's label row: one leading gap div, then a bordered tag followed by a spacer for
 * each label.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class LabelsConditionBuilder(private val cell: SearchStockCellView) : Function1<ConditionView, Unit> {
    override fun invoke(conditionView: ConditionView) {
        conditionView.View(LabelDivBuilder(cell))
        // The !! throws if the stock is null; LabelsNotEmptyCondition makes the same assumption
        // before this branch runs.
        val length = cell.attr.stock!!.labels.length()
        // one bordered tag per label, each followed by a spacer
        for (i in 0 until length) {
            val item = cell.attr.stock?.labels?.optJSONObject(i)
            // Entries that are not objects are skipped and get no spacer, so three labels with one
            // non-object yield two tags and two spacers.
            if (item == null) {
                continue
            }
            conditionView.View(LabelItemDivBuilder(cell, item))
            conditionView.View(LabelSpacerBuilder(cell))
        }
    }
}
