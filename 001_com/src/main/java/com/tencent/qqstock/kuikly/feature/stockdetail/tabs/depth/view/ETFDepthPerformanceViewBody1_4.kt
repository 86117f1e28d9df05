/*
 * Sets up the section title view, taking its static attributes from
 * ETFDepthPerformanceViewBody1_4_1 and its info-click handler bound to ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthPerformanceViewBody1_4(private val ctx: ETFDepthPerformanceView): (StockDetailTabTitleView) -> Unit {
    override fun invoke(it: StockDetailTabTitleView) {
        it.attr(ETFDepthPerformanceViewBody1_4_1)
        it.event(ETFDepthPerformanceViewBody1_4_2(ctx))
    }

}
