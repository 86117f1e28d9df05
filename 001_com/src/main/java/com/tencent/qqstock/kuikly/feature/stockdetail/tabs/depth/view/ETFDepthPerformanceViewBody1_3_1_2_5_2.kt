/*
 * Configures the button's text view by handing its attributes to
 * ETFDepthPerformanceViewBody1_3_1_2_5_2_1, using the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.TextView

internal class ETFDepthPerformanceViewBody1_3_1_2_5_2(private val ctx: ETFDepthPerformanceView): (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_5_2_1(ctx))
    }

}
