/*
 * Handles a login click: when home.isLogin is false it calls home.onLogin(); otherwise the click
 * does nothing.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.kuikly.core.base.event.ClickParams

internal class LoginClickHandler(
    private val home: MockTradeHome
) : (ClickParams) -> Unit {
    override fun invoke(it: ClickParams) {
        if (!home.isLogin) {
            home.onLogin()
        }
    }
}
