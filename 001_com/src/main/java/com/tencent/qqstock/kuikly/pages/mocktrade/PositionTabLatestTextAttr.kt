package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * Sets the latest column's label, its font size of 12 scaled for density, and its colour.
 */
internal class PositionTabLatestTextAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            // Label meaning "latest / cost".
            text("最新/成本")
            fontSize(home.scaleForDensity(12f))
            // The holding and profit labels use this same colour and size.
            color(Color(0xFF7A8499L))
        }
    }

}
