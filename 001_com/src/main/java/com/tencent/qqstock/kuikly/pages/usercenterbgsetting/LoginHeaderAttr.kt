/*
 * Fills the login header from the page: it passes the page's userinfo, takes the background key
 * from getNavBackKey and turns routing off.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeaderAttr

internal class LoginHeaderAttr(private val ctx: UserCenterBgSetting): (UserCenterLoginHeaderAttr) -> Unit {
    override fun invoke(attr: UserCenterLoginHeaderAttr) {
        with(attr) {
            userinfo = ctx.userinfo
            enableRouter = false
            bgKey = ctx.getNavBackKey()
        }
    }
}
