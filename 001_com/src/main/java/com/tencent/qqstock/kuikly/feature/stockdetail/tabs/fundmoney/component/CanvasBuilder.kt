/*
 * Configures the chart canvas with full-parent absolute layout from CanvasAttr, then routes
 * long-press events back to the chart view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.views.CanvasView

internal class CanvasBuilder(private val ctx: FeneSizeChartView) : (CanvasView) -> Unit {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(CanvasAttr)
        canvas.event(CanvasEventBuilder(ctx))
    }
}
