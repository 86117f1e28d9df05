/*
 * Fills a condition branch with the off-market tag: a spacer 4 wide followed by the bordered tag
 * box, in that order, so the gap sits before the tag.
 */
package com.tencent.qqstock.kuikly.pages.search.components

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.search.component.SearchStockCellView

internal class StockCellOffMarketTag(private val ctx: SearchStockCellView) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.View(StockCellTagSpacerView)
        condition.View(StockCellTagBoxView(ctx))
    }
}
