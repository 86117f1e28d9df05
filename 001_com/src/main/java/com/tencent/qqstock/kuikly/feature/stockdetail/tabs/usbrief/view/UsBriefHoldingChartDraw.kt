/*
 * Canvas draw callback that passes the canvas context and both float arguments, unchanged, to
 * drawHoldingChart on the held USBriefStockHolderView.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasContext

internal class UsBriefHoldingChartDraw(
    private val ctx: USBriefStockHolderView,
) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(canvasCtx: CanvasContext, x: Float, y: Float) {
        ctx.drawHoldingChart(canvasCtx, x, y)
    }
}
