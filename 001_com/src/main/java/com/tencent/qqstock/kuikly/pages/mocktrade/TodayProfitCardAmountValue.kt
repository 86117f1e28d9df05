/*
 * Applies TodayProfitCardAmountValueAttr to the text view that shows the card's amount figure.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class TodayProfitCardAmountValue(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(profitValue: TextView) {
        profitValue.attr(TodayProfitCardAmountValueAttr(home))
    }
}
