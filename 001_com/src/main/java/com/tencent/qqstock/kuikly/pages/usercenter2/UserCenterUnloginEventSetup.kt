/*
 * Hooks the unlogin view's layout event to the page, so each onUnloginLayout callback runs the
 * page's onUnloginLayout method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterUnloginEvent

class UserCenterUnloginEventSetup(private val userCenter: UserCenter2) : (UserCenterUnloginEvent) -> Unit {
    override fun invoke(event: UserCenterUnloginEvent) {
        event.onUnloginLayout = UserCenterUnloginLayoutCallback(userCenter)
    }
}
