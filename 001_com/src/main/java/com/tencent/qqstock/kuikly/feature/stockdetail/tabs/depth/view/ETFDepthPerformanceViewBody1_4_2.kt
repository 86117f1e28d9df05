/*
 * Wires the title's infoClick event to ETFDepthPerformanceViewBody1_4_2_1, which sets
 * ctx.showDialog to true.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

internal class ETFDepthPerformanceViewBody1_4_2(private val ctx: ETFDepthPerformanceView): (StockDetailTabTitleViewEvent) -> Unit {
    override fun invoke(it: StockDetailTabTitleViewEvent) {
        it.infoClick(ETFDepthPerformanceViewBody1_4_2_1(ctx))
    }

}
