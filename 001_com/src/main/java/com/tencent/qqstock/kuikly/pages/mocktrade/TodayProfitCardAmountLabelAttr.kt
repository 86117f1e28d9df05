/*
 * Styles the card's fixed amount caption, with its font size and bottom margin scaled through
 * MockTradeHome's screen helpers.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity
import com.tencent.qqstock.kuikly.base.screen.scaleLimitedGear5

internal class TodayProfitCardAmountLabelAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(profitLabel: TextAttr) {
        profitLabel.text("持股盈亏")
        profitLabel.fontSize(home.scaleLimitedGear5(12f))
        profitLabel.color(Color(0xFF7A8499))
        // This bottom margin sets the gap between the caption and the value text that
        // TodayProfitCardAmounts adds right after it.
        profitLabel.marginBottom(home.scaleForDensity(7.5f))
    }
}
