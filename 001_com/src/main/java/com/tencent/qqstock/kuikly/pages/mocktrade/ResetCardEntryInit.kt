/*
 * Configures a ResetCardEntry: ResetCardEntryAttrInit sets its attributes and
 * ResetCardEntryEventInit its handlers, both using the same home instance.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardEntry

internal class ResetCardEntryInit(
    private val home: MockTradeHome
) : Function1<ResetCardEntry, Unit> {
    override fun invoke(resetCardEntry: ResetCardEntry) {
        resetCardEntry.attr(ResetCardEntryAttrInit(home))
        resetCardEntry.event(ResetCardEntryEventInit(home))
    }
}
