/*
 * Registers a long-press listener on the canvas that forwards each gesture to the owning chart
 * view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.component

import com.tencent.kuikly.core.base.event.Event

internal class CanvasEventBuilder(private val ctx: FeneSizeChartView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.longPress(CanvasLongPressHandler(ctx))
    }
}
