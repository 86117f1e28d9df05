/*
 * Fills one DivView row: it applies a shared attribute block, then adds a text, a child View and a
 * second text in that order, and passes ctx to both text builders.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View
import com.tencent.qqstock.kuikly.widget.basic.addText
internal class ETFDepthPerformanceViewBody9(private val ctx: ETFDepthPerformanceView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(ETFDepthPerformanceViewBody9Lambda1)
        view.addText(init = ETFDepthPerformanceViewBody9Lambda2(ctx))
        view.View(ETFDepthPerformanceViewBody9Lambda3)
        view.addText(init = ETFDepthPerformanceViewBody9Lambda4(ctx))
    }
}
