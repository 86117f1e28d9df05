/*
 * Canvas draw callback that rebuilds chart state from the view's data, then paints.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.CanvasContext

/**
 * Canvas draw handler：fillData + calculateAndDraw + drawChart
 */
internal class ChartDrawer(private val ctx: FeneSizeChartView) : (CanvasContext, Float, Float) -> Unit {
    override fun invoke(context: CanvasContext, x: Float, y: Float) {
        // The data is refilled from attr on every draw, before any calculation runs.
        ctx.fillData(ctx.attr.dataList)
        ctx.calculateAndDraw(x, y)
        ctx.drawChart(context, x, y)
    }
}
