/*
 * Cross-line draw callback that stores the x argument on the holder view, then hands drawing to
 * drawTouchCrossLine.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasContext

internal class UsBriefTouchCrossLineDraw(
    private val ctx: USBriefStockHolderView,
) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(canvasCtx: CanvasContext, x: Float, y: Float) {
        // Stored before drawing so that UsBriefTooltipAttr can use this width to choose which side
        // the tooltip goes on.
        ctx.chartCanvasWidth = x
        ctx.drawTouchCrossLine(canvasCtx, x, y)
    }
}
