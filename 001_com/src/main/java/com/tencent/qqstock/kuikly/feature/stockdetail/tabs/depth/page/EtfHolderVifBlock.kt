package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthHolder

// Content shown when the top-ten holder list is present: a spacer followed by the holder view.
internal class EtfHolderVifBlock(
    private val page: StockDetailETFDepthTabPage,
) : (ConditionView) -> Unit {
    /**
     * The spacer is added before the holder view, so the gap sits above the list. Swapping these
     * two calls would move the gap below it.
     */
    override fun invoke(condition: ConditionView) {
        condition.apply {
            View(EtfHolderDivBlock(page))
            ETFDepthHolder(EtfHolderViewBlock(page))
        }
    }
}
