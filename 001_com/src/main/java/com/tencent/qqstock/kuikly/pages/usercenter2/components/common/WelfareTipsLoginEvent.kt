/*
 * Registers WelfareTipsLoginClick as the click handler on a div's events, so a tap calls the
 * item's gotoLogin.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivEvent

internal class WelfareTipsLoginEvent(private val ctx: UserCenterMyWelfareTipsItem) : ((DivEvent) -> Unit) {
    override fun invoke(event: DivEvent) {
        with(event) {
            this@with.click(WelfareTipsLoginClick(ctx))
        }
    }
}
