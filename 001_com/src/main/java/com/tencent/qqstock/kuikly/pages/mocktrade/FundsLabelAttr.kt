/*
 * Styles the funds label with the fixed text 模拟炒股资金, a fixed colour and no explicit font weight.
 * Its 14f size and 8f top margin go through home.scaleForDensity.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class FundsLabelAttr(private val home: MockTradeHome) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        with(attr) {
            text("模拟炒股资金")
            fontSize(home.scaleForDensity(14f))
            color(Color(0xFF7A8499))
            marginTop(home.scaleForDensity(8f))
        }
    }
}
