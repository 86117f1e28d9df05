/*
 * Attaches a click listener to a div, building a new InfoClickHandler for the given view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivEvent

internal class InfoEvent(private val ctx: PlateMoneyFlowTodayView) : (DivEvent) -> Unit {
    override fun invoke(event: DivEvent) {
        event.click(InfoClickHandler(ctx))
    }
}
