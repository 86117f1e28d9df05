/*
 * Forwards each long-press on the chart to ctx.handleLongPress, passing only the x position and
 * the gesture state.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.LongPressParams

internal class ChartLongPressHandler(private val ctx: PlateMoneyFlowHistoryView) : (LongPressParams) -> Unit {
    override fun invoke(params: LongPressParams) {
        this.ctx.handleLongPress(params.x, params.state)
    }
}
