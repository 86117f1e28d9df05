/*
 * Click handler that ignores the click parameters and calls the tips item's gotoLogin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.base.event.ClickParams

internal class WelfareTipsLoginClick(private val ctx: UserCenterMyWelfareTipsItem) : ((ClickParams) -> Unit) {
    override fun invoke(it: ClickParams) {
        ctx.gotoLogin()
    }
}
