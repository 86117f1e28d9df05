/*
 * Builds a divider div by applying ETFDepthPerformanceViewBody1_3_1_2_3_10_1 with the shared ctx,
 * which supplies the theme colour.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_3_10(
    private val ctx: ETFDepthPerformanceView,
): Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_3_10_1(ctx))
    }
}
