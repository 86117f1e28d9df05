/*
 * Draw callback for the touch-layer canvas: it stores the width and height it receives on the
 * structure view, then hands drawing to drawTouchLayer.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.depth.view

import com.tencent.kuikly.core.views.CanvasContext

internal class ETFDepthHolderCanvasDrawCallback(private val ctx: ETFDepthHolderStructureView) : ((CanvasContext, Float, Float) -> Unit) {
    override fun invoke(p1: CanvasContext, p2: Float, p3: Float) {
        // The popup attribute reads canvasWidth to choose its side, so it follows the most recent
        // drawn size.
        ctx.canvasWidth = p2
        ctx.canvasHeight = p3
        ctx.drawTouchLayer(p1, p2)
    }
}
