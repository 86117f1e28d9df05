/*
 * Event setup for the history canvas. It registers only a long-press handler, bound to the given
 * history view.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.hkdrawflow.view

import com.tencent.kuikly.core.base.event.Event

internal class HistoryCanvasEvent(
    private val historyView: HKHistoryView,
) : (Event) -> Unit {
    override fun invoke(event: Event) {
        event.longPress(HistoryCanvasLongPress(historyView))
    }
}
