/*
 * Applies the attribute setup from TodayProfitCardAmountLabelAttr to the label text view above the
 * card's amount value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class TodayProfitCardAmountLabel(private val home: MockTradeHome) : (TextView) -> Unit {
    override fun invoke(profitLabelRow: TextView) {
        profitLabelRow.attr(TodayProfitCardAmountLabelAttr(home))
    }
}
