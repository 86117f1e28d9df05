/*
 * Sets up the main chart canvas to fill its container and to react to long presses through
 * LongPressEventBinder.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasView

internal class CanvasEventBinder(private val ctx: ETFDepthPerformanceView) : (CanvasView) -> Unit {
    override fun invoke(p1: CanvasView) {
        p1.attr(CanvasFlexAttr)
        p1.event(LongPressEventBinder(ctx))
    }
}
