/*
 * Applies ETFDepthPerformanceDividerAttr to a Div; a new attribute object is built on each call.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.DivView

internal class ETFDepthPerformanceDividerBlock(
    private val ctx: ETFDepthPerformanceView
) : (DivView) -> Unit {
    override fun invoke(it: DivView) {
        it.attr(ETFDepthPerformanceDividerAttr(ctx))
    }
}
