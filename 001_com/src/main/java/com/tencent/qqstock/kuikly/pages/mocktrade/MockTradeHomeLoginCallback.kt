/*
 * Marks the home as logged in, then runs init; the received UserInfo itself is ignored.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade

import com.tencent.qqstock.kuikly.pages.mocktrade.data.UserInfo

internal class MockTradeHomeLoginCallback(
    private val home: MockTradeHome,
) : (UserInfo?) -> Unit {
    override fun invoke(userInfo: UserInfo?) {
        home.isLogin = true
        home.init()
    }
}
