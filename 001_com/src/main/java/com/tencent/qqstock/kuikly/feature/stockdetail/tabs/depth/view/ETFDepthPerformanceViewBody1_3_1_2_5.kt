/*
 * Builds the dismiss button row from three parts: the row layout from
 * ETFDepthPerformanceViewBody1_3_1_2_5_1, one text label, and a click handler that clears
 * ctx.showDialog and reports the event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class ETFDepthPerformanceViewBody1_3_1_2_5(private val ctx: ETFDepthPerformanceView): (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceViewBody1_3_1_2_5_1)
        it.addText { ETFDepthPerformanceViewBody1_3_1_2_5_2(ctx)(this) }
        it.event(ETFDepthPerformanceViewBody1_3_1_2_5_3(ctx))
    }

}
