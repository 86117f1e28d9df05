/*
 * A text builder that hands all styling to ETFDepthPerformanceViewBody1_3_1_2_2_2_1, passing ctx
 * on so the attributes can use the view's theme and scaling.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.TextView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_2_2(
    private val ctx: ETFDepthPerformanceView,
): Function1<TextView, Unit> {
    override fun invoke(it: TextView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_2_2_1(ctx))
    }
}
