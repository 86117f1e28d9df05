/*
 * Places a modal inside the given ConditionView, and ETFDepthPerformanceViewBody1_3_1 builds the
 * modal's contents with the same ctx.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.kuikly.core.views.Modal

internal class ETFDepthPerformanceViewBody1_3(private val ctx: ETFDepthPerformanceView): (ConditionView) -> Unit {
    override fun invoke(it: ConditionView) {
        it.Modal(true, ETFDepthPerformanceViewBody1_3_1(ctx))
    }

}
