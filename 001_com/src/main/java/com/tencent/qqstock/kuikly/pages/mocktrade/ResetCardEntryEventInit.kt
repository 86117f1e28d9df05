/*
 * Wires the reset card entry's events: onBrow goes to ResetCardEntryExpose and onClick to
 * ResetCardEntryClick, both forwarding to the same home page.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardEntryEvent

internal class ResetCardEntryEventInit(
    private val home: MockTradeHome
) : Function1<ResetCardEntryEvent, Unit> {
    override fun invoke(resetCardEntry: ResetCardEntryEvent) {
        resetCardEntry.onBrow = ResetCardEntryExpose(home)
        resetCardEntry.onClick = ResetCardEntryClick(home)
    }
}
