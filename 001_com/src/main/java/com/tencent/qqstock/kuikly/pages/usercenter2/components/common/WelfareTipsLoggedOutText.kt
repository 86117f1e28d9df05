/*
 * Styles the login prompt text view by applying WelfareTipsLoggedOutTextAttr for the same tips
 * item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

internal class WelfareTipsLoggedOutText(private val ctx: UserCenterMyWelfareTipsItem) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        with(text) {
            this@with.attr(WelfareTipsLoggedOutTextAttr(ctx))
        }
    }
}
