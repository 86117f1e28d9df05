/*
 * Builds a header div: it applies the margins and centring from
 * ETFDepthPerformanceViewBody1_3_1_2_2_1, then adds one text child configured by
 * ETFDepthPerformanceViewBody1_3_1_2_2_2.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView
internal class ETFDepthPerformanceViewBody1_3_1_2_2(
    private val ctx: ETFDepthPerformanceView,
): Function1<DivView, Unit> {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_2_1)
        // ctx is passed on so the text can use the owning view's theme and scaling helpers.
        it.addText(init = ETFDepthPerformanceViewBody1_3_1_2_2_2(ctx))
    }
}
