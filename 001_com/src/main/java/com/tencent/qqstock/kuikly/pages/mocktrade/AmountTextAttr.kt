/*
 * Sets the amount text to the fixed string "1,000,000.00" with medium weight 500 and a fixed
 * colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class AmountTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("1,000,000.00")
            // Font size and top margin go through home.scaleForDensity rather than using 28f and
            // 10f directly.
            fontSize(home.scaleForDensity(28f))
            fontWeight500()
            color(Color(0xFFFF590F))
            marginTop(home.scaleForDensity(10f))
        }
    }
}
