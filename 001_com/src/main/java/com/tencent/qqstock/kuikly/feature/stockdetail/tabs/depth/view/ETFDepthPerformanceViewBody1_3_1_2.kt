/*
 * Lays out the modal's card. ContentCardAttr styles the container, and then four children are
 * added in this order: a title block, the text body, a thin divider and the bottom button row.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class ETFDepthPerformanceViewBody1_3_1_2(private val ctx: ETFDepthPerformanceView): (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ContentCardAttr(ctx))
        it.View(CardTitleBlock(ctx))
        it.View(ETFDepthPerformanceViewBody1_3_1_2_3(ctx))
        it.View(ETFDepthPerformanceViewBody1_3_1_2_4(ctx))
        // The button row is added last, after the divider, so it sits below the divider in the
        // card.
        it.View(ETFDepthPerformanceViewBody1_3_1_2_5(ctx))
    }

}
