/*
 * Registers a single long-press listener on the canvas, which passes each callback through
 * CanvasSectionCanvasLongPress to the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.Event

internal class CanvasSectionCanvasEvent(private val value: PlateMoneyFlowNorthboundView) : (Event) -> Unit {

    override fun invoke(event: Event) {
        event.longPress(CanvasSectionCanvasLongPress(value))
    }
}
