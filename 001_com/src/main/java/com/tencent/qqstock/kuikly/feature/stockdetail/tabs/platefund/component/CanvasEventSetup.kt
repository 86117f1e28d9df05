/*
 * Binds the canvas events so that a long press on the chart goes to a ChartLongPressHandler built
 * for the same view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.Event

/**
 * CanvasEventSetup.kt - Canvas 事件绑定
 */
internal class CanvasEventSetup(private val view: PlateMoneyFlowHistoryView) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.longPress(ChartLongPressHandler(view))
    }
}
