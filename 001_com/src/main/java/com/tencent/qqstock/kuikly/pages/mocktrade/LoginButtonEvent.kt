/*
 * Binds the click to LoginClickHandler, which reads the login state on each click rather than when
 * the event is bound.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.views.DivEvent

// 点击时若未登录，交给 MockTradeHome.onLogin() 处理。
internal class LoginButtonEvent(
    private val home: MockTradeHome
) : (DivEvent) -> Unit {
    override fun invoke(it: DivEvent) {
        it.click(LoginClickHandler(home))
    }
}
