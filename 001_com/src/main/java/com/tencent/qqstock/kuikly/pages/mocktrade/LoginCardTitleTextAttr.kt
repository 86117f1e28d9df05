/*
 * Sets the fixed title text at size 16 through home.scaleForDensity, using the same colour value
 * as LoginCardMockTextAttr, so it is smaller than the size 36 heading below it.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.Color
import com.tencent.kuikly.core.views.TextAttr
import com.tencent.qqstock.kuikly.base.screen.scaleForDensity

/**
 * 登录引导标题。
 */
internal class LoginCardTitleTextAttr(
    private val home: MockTradeHome
) : (TextAttr) -> Unit {
    override fun invoke(attr: TextAttr) {
        attr.apply {
            text("QQ/微信登录后，即可获得")
            fontSize(home.scaleForDensity(16f))
            color(Color(0xFF262E40))
        }
    }
}
