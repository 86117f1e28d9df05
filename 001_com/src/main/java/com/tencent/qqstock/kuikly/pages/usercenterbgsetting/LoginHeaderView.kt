/*
 * Builder for the login header view, whose only job is to apply LoginHeaderAttr and so copy page
 * state into the header.
 */
package com.tencent.qqstock.kuikly.pages.usercenterbgsetting

import com.tencent.qqstock.kuikly.pages.usercenter2.components.UserCenterLoginHeader

internal class LoginHeaderView(private val ctx: UserCenterBgSetting): (UserCenterLoginHeader) -> Unit {
    override fun invoke(userCenterLoginHeader: UserCenterLoginHeader) {
        with(userCenterLoginHeader) {
            this.attr(LoginHeaderAttr(ctx))
        }
    }
}
