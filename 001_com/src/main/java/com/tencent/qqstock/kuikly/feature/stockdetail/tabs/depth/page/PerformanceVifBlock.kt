/*
 * Fills the performance condition branch with a spacer DivView from PerformanceSpacerDivView. It
 * then adds the performance view through addETFDepthPerformanceView, passing the page's stock code
 * and PerformanceViewConfig.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.addETFDepthPerformanceView

internal class PerformanceVifBlock(private val page: QSStockDetailETFDepthTabPage) : (ConditionView) -> Unit {
    override fun invoke(vif: ConditionView) {
        vif.View(PerformanceSpacerDivView(page))
        vif.addETFDepthPerformanceView(page.stockCode, PerformanceViewConfig(page))
    }
}
