/*
 * Branch body for a ConditionView that adds a single reset card entry configured through
 * ResetCardEntryInit.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addResetCardEntry

internal class ResetCardSlot(
    private val home: MockTradeHome
) : Function1<ConditionView, Unit> {
    override fun invoke(resetCard: ConditionView) {
        resetCard.addResetCardEntry(ResetCardEntryInit(home))
    }
}
