/*
 * Canvas draw callback: records the size the canvas reports on the view, then hands all chart
 * drawing to the view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

/**
 * CanvasDrawing.kt - Canvas 绘制回调
 */
internal class CanvasDrawing(private val view: PlateMoneyFlowHistoryView) : (com.tencent.kuikly.core.views.CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: com.tencent.kuikly.core.views.CanvasContext, width: Float, height: Float) {
        // Stored before drawing so MarkerRowAttr can compare the press point against the current
        // width.
        view.canvasWidth = width
        view.canvasHeight = height
        view.drawChart(context, width, height)
    }
}
