/*
 * Builds the heading row: it applies LoginCardRowAttr, then adds LoginCardMockText and
 * LoginCardWeekText, which appear left to right in that order.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class LoginCardRow(
    private val home: MockTradeHome
) : (DivView) -> Unit {
    override fun invoke(view: DivView) {
        view.attr(LoginCardRowAttr(home))
        view.addText(init = LoginCardMockText(home))
        view.addText(init = LoginCardWeekText(home))
    }
}
