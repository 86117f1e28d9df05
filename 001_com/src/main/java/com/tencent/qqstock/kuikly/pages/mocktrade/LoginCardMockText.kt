/*
 * Text block that only applies LoginCardMockTextAttr; LoginCardRow adds it as the first of its two
 * texts.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.TextView

internal class LoginCardMockText(
    private val home: MockTradeHome
) : (TextView) -> Unit {
    override fun invoke(it: TextView) {
        it.attr(LoginCardMockTextAttr(home))
    }
}
