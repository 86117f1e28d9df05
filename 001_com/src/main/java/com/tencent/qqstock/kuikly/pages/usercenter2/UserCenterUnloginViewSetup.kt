/*
 * Configures an unlogin view in two steps: first the attributes taken from the page's current
 * state, then the layout callback that reports back to the page.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterUnlogin

class UserCenterUnloginViewSetup(private val userCenter: UserCenter2) : (UserCenterUnlogin) -> Unit {
    override fun invoke(view: UserCenterUnlogin) {
        view.attr(UserCenterUnloginAttrSetup(userCenter))
        view.event(UserCenterUnloginEventSetup(userCenter))
    }
}
