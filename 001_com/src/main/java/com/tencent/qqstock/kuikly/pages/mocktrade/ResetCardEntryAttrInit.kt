/*
 * Fills the reset card entry's attributes from the home page: whether a reset is allowed and
 * whether the red dot shows.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.components.ResetCardEntryAttr

internal class ResetCardEntryAttrInit(
    private val home: MockTradeHome
) : Function1<ResetCardEntryAttr, Unit> {
    override fun invoke(resetCardEntry: ResetCardEntryAttr) {
        resetCardEntry.canReset(home.canReset)
        resetCardEntry.showRedDot(home.showResetRedDot)
        // The skin is always the fixed string "light" and is not read from home.
        resetCardEntry.skin("light")
    }
}
