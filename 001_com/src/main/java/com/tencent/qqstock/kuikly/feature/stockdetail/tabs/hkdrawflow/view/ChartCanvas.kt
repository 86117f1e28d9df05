/*
 * Sets up the chart canvas to fill its container and to send long presses to HKTrendView through
 * CanvasLongPressEvent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.views.CanvasView

internal class ChartCanvas(private val ctx: HKTrendView) : Function1<CanvasView, Unit> {
    override fun invoke(canvas: CanvasView) {
        canvas.attr(CanvasPositionAttr)
        canvas.event(CanvasLongPressEvent(ctx))
    }
}
