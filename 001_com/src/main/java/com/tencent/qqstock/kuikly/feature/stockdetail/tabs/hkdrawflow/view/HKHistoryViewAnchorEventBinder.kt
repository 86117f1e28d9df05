/*
 * Binds the anchor's click event to a new HKHistoryViewPeriodClickHandler, which opens the period
 * selector popup for this view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.qqstock.kuikly.widget.selector.QSSelectorAnchorViewEvent

internal class HKHistoryViewAnchorEventBinder(private val ctx: HKHistoryView) : (QSSelectorAnchorViewEvent) -> Unit {
    override fun invoke(event: QSSelectorAnchorViewEvent) {
        event.click(HKHistoryViewPeriodClickHandler(ctx))
    }
}
