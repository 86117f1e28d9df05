/*
 * Registers a long-press handler on the chart canvas. The handler passes each long-press event to
 * the owning view through LongPressLambda.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.Event

internal class CanvasEventLambda(
    private val view: PlateMoneyFlowTodayView
) : Function1<Event, Unit> {
    override fun invoke(event: Event) {
        event.longPress(LongPressLambda(view))
    }
}
