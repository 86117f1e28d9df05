/*
 * Registers the button row's click listener, whose handler is
 * ETFDepthPerformanceViewBody1_3_1_2_5_3_1.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivEvent

internal class ETFDepthPerformanceViewBody1_3_1_2_5_3(private val ctx: ETFDepthPerformanceView): (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(ETFDepthPerformanceViewBody1_3_1_2_5_3_1(ctx))
    }

}
