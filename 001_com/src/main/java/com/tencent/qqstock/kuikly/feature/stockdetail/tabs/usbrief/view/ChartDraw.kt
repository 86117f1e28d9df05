/*
 * A draw callback that records the canvas size on the view, then has the view paint the chart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.usbrief.view

import com.tencent.kuikly.core.views.CanvasContext

internal class ChartDraw(private val view: USBriefShortSellingView) : ((CanvasContext, Float, Float) -> Unit) {
    override fun invoke(canvasCtx: CanvasContext, width: Float, height: Float) {
        // The size is stored before drawing, so these fields always hold the size from the latest
        // draw pass.
        view.canvasWidth = width
        view.canvasHeight = height
        view.drawShortSellingChart(canvasCtx, width, height)
    }
}
