/*
 * Assembles the info icon in this order: the icon box style, then the click event. It then passes
 * InfoCanvas and CanvasDraw to a. The same view context goes to the style and the event.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.a

internal class InfoIcon(private val ctx: PlateMoneyFlowTodayView) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(InfoIconAttr(ctx))
        view.event(InfoEvent(ctx))
        view.a(InfoCanvas, CanvasDraw)
    }
}
