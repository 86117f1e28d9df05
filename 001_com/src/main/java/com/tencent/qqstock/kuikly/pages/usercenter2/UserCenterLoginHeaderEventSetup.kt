/*
 * Wires the login header's four callbacks to handler objects, and each handler forwards to the
 * matching method on the same page instance.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeaderEvent

class UserCenterLoginHeaderEventSetup(private val userCenter: UserCenter2) : (UserCenterLoginHeaderEvent) -> Unit {
    override fun invoke(event: UserCenterLoginHeaderEvent) {
        event.onJumpToMadletipsTapped = UserCenterJumpToMadelHandler(userCenter)
        event.onHeaderBgClick = UserCenterHeaderBgClickHandler(userCenter)
        event.onHeaderLayout = UserCenterHeaderLayoutHandler(userCenter)
        // Unlike the header layout handler, this handler ignores the Frame it receives.
        event.onHeaderMoneyLayout = UserCenterHeaderMoneyLayoutHandler(userCenter)
    }
}
