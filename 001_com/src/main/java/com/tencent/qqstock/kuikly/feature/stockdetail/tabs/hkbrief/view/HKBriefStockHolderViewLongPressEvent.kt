/*
 * Registers a new long-press handler, bound to the view, on a div's events.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkbrief.view

import com.tencent.kuikly.core.views.DivEvent

internal class HKBriefStockHolderViewLongPressEvent(private val ctx: HKBriefStockHolderView) : Function1<DivEvent, Unit> {
    override fun invoke(event: DivEvent) {
        event.longPress(HKBriefStockHolderViewLongPressHandler(ctx))
    }
}
