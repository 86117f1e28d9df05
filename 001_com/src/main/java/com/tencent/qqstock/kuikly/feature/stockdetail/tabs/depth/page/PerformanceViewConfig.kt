/*
 * Sets up the performance view by registering PerformanceRefSetter as its ref callback and then
 * applying PerformanceViewAttr, both built from the same page.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.page

import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class PerformanceViewConfig(private val page: QSStockDetailETFDepthTabPage) : (ETFDepthPerformanceView) -> Unit {
    override fun invoke(performanceView: ETFDepthPerformanceView) {
        with(performanceView) { ref(PerformanceRefSetter(page)) }
        performanceView.attr(PerformanceViewAttr(page))
    }
}
