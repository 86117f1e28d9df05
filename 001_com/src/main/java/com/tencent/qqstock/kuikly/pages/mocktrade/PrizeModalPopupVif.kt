/*
 * Adds the prize modal to a conditional view's content, configured by PrizeModalConfig so that its
 * open and close events reach home.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.directives.ConditionView
import com.tencent.qqstock.kuikly.pages.mocktrade.components.addPrizeModal

internal class PrizeModalPopupVif(
    private val home: MockTradeHome,
) : (ConditionView) -> Unit {
    override fun invoke(p1: ConditionView) {
        p1.addPrizeModal(PrizeModalConfig(home))
    }
}
