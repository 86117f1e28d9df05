/*
 * Fills a conditional branch with two children in this order: a density-scaled 4-wide div, then
 * the bordered status tag container.
 */
package com.tencent.qqstock.kuikly.feature.search.component

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View

internal class SearchStockCellViewTagConditionView(private val ctx : SearchStockCellView) : (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
            it.View(SearchStockCellViewTagWidthView(ctx))
            it.View(SearchStockCellViewTagContainerView(ctx))
    }
}
