package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivAttr
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

internal class ETFDepthPerformanceViewBody1_3_1_2_3_10_1(
    private val ctx: ETFDepthPerformanceView,
): Function1<DivAttr, Unit> {
    /**
     * Half-unit divider line stretched across the body.
     */
    override fun invoke(it: DivAttr) {
        it.height(0.5f)
        it.backgroundColor(ctx.theme.lightDivider)
        it.alignSelfStretch()
    }
}
