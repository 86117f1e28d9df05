/*
 * Handles an anchor click by opening the list selector. It shows every available period's label,
 * preselects the current period and positions the popup from the anchor's native view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.ClickParams
import com.tencent.qqstock.kuikly.base.getListSelectorModule

/**
 * 点击 anchor 弹出 selector 弹窗
 */
internal class HKHistoryViewPeriodClickHandler(private val ctx: HKHistoryView) : (ClickParams) -> Unit {
    override fun invoke(click: ClickParams) {
        val periods = ctx.availablePeriods()
        // indexOf yields -1 when currentPeriod is absent from the list, and that -1 is passed to
        // the selector unchanged.
        val selectedIndex = periods.indexOf(ctx.currentPeriod)
        val selectorModule = ctx.pager.getListSelectorModule()
        selectorModule.showSelectorView(
            selectedIndex,
            periods.map { it.label },
            ctx.selectorViewEntry.view!!.nativeRef,
            HKHistoryViewPeriodSelectedHandler(periods, ctx)
        )
    }
}
