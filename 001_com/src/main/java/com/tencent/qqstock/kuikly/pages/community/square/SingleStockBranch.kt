/*
 * Builds the single-stock layout in order: a quote view for the only related stock, a fixed-width
 * div, then a flex-1 filler div.
 */
package com.tencent.qqstock.kuikly.pages.community.square

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.community.square.view.SquareRelatedHq
import com.tencent.qqstock.kuikly.feature.community.square.view.SubjectComposeView

/**
 * 条件： relateStocks.size == 1
 */
internal class SingleStockBranch(
    private val ctx: SubjectComposeView,
) : (ConditionView) -> Unit {
    override fun invoke(view: ConditionView) {
        view.run {
            SquareRelatedHq(SingleStockHqView(ctx))
            View(SingleStockWidthView(ctx))
            // The filler and the flex-1 quote view split the free width equally, so the quote view
            // does not fill the whole row.
            View(SingleStockFlexView)
        }
    }
}
