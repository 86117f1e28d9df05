/*
 * On click, calls the view's onRankClick callback. If none is set, nothing happens.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platefund.component

import com.tencent.kuikly.core.base.event.ClickParams

internal class RankClickHandler(private val ctx: PlateMoneyFlowTodayView) : (ClickParams) -> Unit {
    override fun invoke(params: ClickParams) {
        ctx.getViewEvent().onRankClick?.invoke()
    }
}
