/*
 * Sets up the chart canvas by applying the shared full-size layout object and attaching a
 * long-press handler that reports to the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.CanvasView

internal class CanvasSectionCanvas(private val value: PlateMoneyFlowNorthboundView) : (CanvasView) -> Unit {

    override fun invoke(canvas: CanvasView) {
        canvas.attr(CanvasSectionCanvasAttr)
        canvas.event(CanvasSectionCanvasEvent(value))
    }
}
