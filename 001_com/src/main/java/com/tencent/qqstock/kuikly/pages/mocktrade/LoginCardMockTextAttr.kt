/*
 * Sets the first heading text at size 36 through home.scaleForDensity, the same size as
 * LoginCardWeekTextAttr but a different colour value; LoginCardRow places the two side by side.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 引导卡片标题区的组合文本。
 */
internal class LoginCardMockTextAttr(
    private val home: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            text("A股模拟")
            fontSize(home.scaleForDensity(36f))
            color(Color(0xFF262E40))
        }
    }
}
