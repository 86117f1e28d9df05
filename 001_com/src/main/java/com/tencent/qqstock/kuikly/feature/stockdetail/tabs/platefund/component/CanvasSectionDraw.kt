/*
 * Draw callback for the chart canvas: stores the canvas size on the view and then hands painting
 * to drawChart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasContext

internal class CanvasSectionDraw(private val value: PlateMoneyFlowNorthboundView) : (CanvasContext, Float, Float) -> Unit {

    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // The size is saved before drawing so that CanvasSectionTouchViewAttr can compare
        // longPressX against the latest canvas width.
        value.canvasWidth = width
        value.canvasHeight = height
        value.drawChart(context, width, height)
    }
}
