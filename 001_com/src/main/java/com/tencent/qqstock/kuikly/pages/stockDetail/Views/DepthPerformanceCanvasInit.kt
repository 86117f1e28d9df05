package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasView

/**
 * Sizes the chart canvas and wires its long-press handling.
 */
class DepthPerformanceCanvasInit(private val ctx: ETFDepthPerformanceView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(DepthPerformanceCanvasAttr)
        canvas.event(DepthPerformanceCanvasEvent(ctx))
    }
}
