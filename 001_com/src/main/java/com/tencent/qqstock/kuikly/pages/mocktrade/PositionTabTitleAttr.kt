/*
 * Sets the column heading to the fixed label 股票/市值 (stock / market value) in 12-unit
 * density-scaled text with a fixed colour.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class PositionTabTitleAttr(
    private val home: MockTradeHome,
) : (TextAttr) -> Unit {
    override fun invoke(p1: TextAttr) {
        p1.text("股票/市值")
        p1.fontSize((home.scaleForDensity((12f))))
        p1.color(Color(0xFF7A8499L))
    }
}
