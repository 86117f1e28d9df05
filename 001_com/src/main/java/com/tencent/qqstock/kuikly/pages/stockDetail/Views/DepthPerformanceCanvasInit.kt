/*
 * Sets up the main chart canvas, which fills the remaining flex space and sends long presses to
 * the handler that updates the shared view.
 */
package com.tencent.qqstock.kuikly.pages.stockDetail.Views

import com.tencent.kuikly.core.views.CanvasView
import com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view.ETFDepthPerformanceView

class DepthPerformanceCanvasInit(private val ctx: ETFDepthPerformanceView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(DepthPerformanceCanvasAttr)
        canvas.event(DepthPerformanceCanvasEvent(ctx))
    }
}
