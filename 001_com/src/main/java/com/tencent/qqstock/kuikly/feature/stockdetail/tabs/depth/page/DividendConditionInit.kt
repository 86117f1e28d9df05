/*
 * Fills a condition view with a spacer div and then the dividend view, each configured from the
 * same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthDividend

internal class DividendConditionInit(
    private val page: QSStockDetailETFDepthTabPage
) : (ConditionView) -> Unit {
    override fun invoke(conditionView: ConditionView) {
        // The spacer is added before the dividend view, so it comes first among the children.
        conditionView.View(SpacerDivView(page))
        conditionView.ETFDepthDividend(DividendViewInit(page))
    }
}
