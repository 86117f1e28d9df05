package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividend

// Content shown when a dividend list is present: a spacer followed by the dividend view.
internal class DividendVifBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ConditionView) -> Unit {
    override fun invoke(condition: ConditionView) {
        condition.apply {
            // The spacer comes first so the gap sits above the dividend view. Reordering these
            // calls would move the gap below it.
            View(DividendDivBlock(page))
            ETFDepthDividend(DividendViewBlock(page))
        }
    }
}
