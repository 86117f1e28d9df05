/*
 * Returns the canvas draw callback, which passes the context, width and height straight to
 * drawPieChart.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasContext

internal fun HKFlowView.chartDraw(): (CanvasContext, Float, Float) -> Unit = { context, width, height ->
    // 读取 dataVersion，使数据变化时重新绘制
    dataVersion
    drawPieChart(context, width, height)
}
