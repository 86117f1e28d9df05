/*
 * Fills the card's body row: it applies the row attributes, then adds the today row before the
 * amount column.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.kuikly.core.views.View

internal class TodayProfitCardProfit(private val home: MockTradeHome) : (DivView) -> Unit {
    override fun invoke(profitBody: DivView) {
        profitBody.attr(TodayProfitRowAttr)
        // Because of the call order, this row comes before the amount column in the body's layout
        // order.
        profitBody.View(TodayProfitCardRow(home))
        profitBody.View(TodayProfitCardAmounts(home))
    }
}
