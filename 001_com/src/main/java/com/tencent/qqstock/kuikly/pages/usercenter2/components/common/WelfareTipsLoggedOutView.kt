/*
 * Builds the logged-out row from the shared flex-row layout and a click handler that starts login.
 * Under space-between, the first text child (the prompt) sits on the left and the second (the
 * login link) on the right.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.DivView
import com.tencent.qqstock.kuikly.widget.basic.addText

internal class WelfareTipsLoggedOutView(private val ctx: UserCenterMyWelfareTipsItem) : ((DivView) -> Unit) {
    override fun invoke(view: DivView) {
        with(view) {
            this@with.attr(WelfareTipsFlexRowAttr)
            // The click is registered on the whole row, so tapping either text, or the space
            // between them, calls gotoLogin.
            this@with.event(WelfareTipsLoginEvent(ctx))
            this@with.addText { WelfareTipsLoggedOutText(ctx).invoke(this) }
            this@with.addText { WelfareTipsLogoutText(ctx).invoke(this) }
        }
    }
}
