/*
 * Sets the second heading text at size 36 through home.scaleForDensity, matching
 * LoginCardMockTextAttr in size but using its own colour value.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

internal class LoginCardWeekTextAttr(
    private val home: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            text("周赛")
            fontSize(home.scaleForDensity(36f))
            color(Color(0xFFE63535))
        }
    }
}
