/*
 * Draw callback for the history canvas. On every draw it stores the canvas size on the history
 * view, then calls calculateAllLines and drawChartContent, in that order, with the same width and
 * height.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasContext

internal class HistoryCanvasDraw(
    private val historyView: HKHistoryView,
) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(
        context: CanvasContext,
        width: Float,
        height: Float,
    ) {
        // 读取 dataVersion，使绘制依赖于数据版本
        historyView.dataVersion
        // Stored on every draw, not only when the size changes, so the view always holds the most
        // recent canvas size.
        historyView.canvasWidth = width
        historyView.canvasHeight = height
        historyView.calculateAllLines(width, height)
        historyView.drawChartContent(context, width, height)
    }
}
