/*
 * Fills a ConditionView with a single DeleteButton for the cell, so the button exists only when
 * the surrounding condition selects this branch.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class DeleteVif(private val cell: SearchStockCellView) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        conditionView.apply {
            View(DeleteButton(cell))
        }
    }
}
