/*
 * Draw callback for the canvas: it records the current canvas size on HKTrendView, recomputes all
 * lines for that size, and then draws the chart content.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasContext

internal class ChartCanvasDraw(private val ctx: HKTrendView) : Function3<CanvasContext, Float, Float, Unit> {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // Read only so the drawing depends on dataVersion
        ctx.dataVersion
        // The size is stored before drawing because other views read it, for example CoverAttr
        // uses canvasHeight for the cover's top.
        ctx.canvasWidth = width
        ctx.canvasHeight = height
        ctx.calculateAllLines(width, height)
        ctx.drawChartContent(context, width, height)
    }
}
