/*
 * Callback given to the performance view's ref; it stores the received ref in the page's
 * performance field, so the page can reach that view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.kuikly.core.base.ViewRef
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class PerformanceRefSetter(
    private val page: QSStockDetailETFDepthTabPage
) : (ViewRef<ETFDepthPerformanceView>) -> Unit {
    override fun invoke(it: ViewRef<ETFDepthPerformanceView>) {
        page.performance = it
    }
}
