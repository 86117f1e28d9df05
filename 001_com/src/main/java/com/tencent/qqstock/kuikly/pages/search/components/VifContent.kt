/*
 * Content of the labels branch that RowContent gates on RowLabelsCondition: a DivStyle view
 * followed by VifDivContent, added in that order.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class VifContent(private val cell: SearchStockCellView) : ((ConditionView) -> Unit) {
    override fun invoke(conditionView: ConditionView) {
        conditionView.apply {
            View(DivStyle)
            View(VifDivContent(cell))
        }
    }
}
