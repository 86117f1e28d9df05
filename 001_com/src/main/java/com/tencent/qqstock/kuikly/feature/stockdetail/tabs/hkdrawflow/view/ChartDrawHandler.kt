/*
 * Draw callback that stores the canvas size on the view, then computes the chart for that size
 * before drawing it.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasContext

/**
 * Canvas 绘制回调。
 */
internal class ChartDrawHandler(private val ctx: HKSellingView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, width: Float, height: Float) {
        // Reading dataVersion subscribes this draw to data changes. The value itself is never
        // used.
        @Suppress("UNUSED_VARIABLE")
        val rev = ctx.dataVersion // 触发响应式订阅
        ctx.canvasWidth = width
        ctx.canvasHeight = height
        ctx.calculateChart(width, height)
        ctx.drawChartContent(context, width, height)
    }
}
