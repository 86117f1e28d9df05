/*
 * Divider container that applies only the styling from ETFDepthPerformanceViewBody1_3_1_2_4_1 and
 * adds no children.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class ETFDepthPerformanceViewBody1_3_1_2_4(private val ctx: ETFDepthPerformanceView): (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_4_1(ctx))
    }

}
