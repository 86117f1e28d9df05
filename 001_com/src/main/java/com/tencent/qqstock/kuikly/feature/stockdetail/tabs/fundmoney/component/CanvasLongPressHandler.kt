/*
 * Adapts the canvas long-press callback to the chart view's handler.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.event.LongPressParams

/**
 * Canvas longPress 分发 → ctx.handleLongPress
 */
internal class CanvasLongPressHandler(private val ctx: FeneSizeChartView) : (LongPressParams) -> Unit {
    /**
     * Only x and the gesture state are forwarded; the y coordinate is ignored.
     */
    override fun invoke(params: LongPressParams) {
        ctx.handleLongPress(params.x, params.state)
    }
}
