/*
 * On click, calls the view's onInfoClick callback. If no callback is set, the click does nothing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class InfoClickHandler(private val ctx: PlateMoneyFlowTodayView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        ctx.getViewEvent().onInfoClick?.invoke()
    }
}
