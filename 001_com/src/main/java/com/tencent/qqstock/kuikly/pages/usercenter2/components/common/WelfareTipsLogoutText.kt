/*
 * Styles the login link text view in the logged-out row by applying WelfareTipsLogoutTextAttr for
 * the same item.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

import com.tencent.kuikly.core.views.TextView

internal class WelfareTipsLogoutText(private val ctx: UserCenterMyWelfareTipsItem) : ((TextView) -> Unit) {
    override fun invoke(text: TextView) {
        with(text) {
            this@with.attr(WelfareTipsLogoutTextAttr(ctx))
        }
    }
}
