/*
 * Passes each long-press event to the owning view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.LongPressParams

internal class CanvasSectionCanvasLongPress(private val value: PlateMoneyFlowNorthboundView) : (LongPressParams) -> Unit {

    override fun invoke(params: LongPressParams) {
        // Only the x coordinate and the gesture state are passed on; the y coordinate of the press
        // is not used.
        value.handleLongPress(params.x, params.state)
    }
}
