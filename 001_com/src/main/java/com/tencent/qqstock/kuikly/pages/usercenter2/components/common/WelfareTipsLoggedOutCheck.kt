package com.tencent.qqstock.kuikly.pages.usercenter2.components.common

// Logged out when there is no user info or its type is "none"
internal class WelfareTipsLoggedOutCheck(private val ctx: UserCenterMyWelfareTipsItem) : (() -> Boolean) {
    /**
     * A non-null userinfo whose type is "none" also counts as logged out, not only a missing one.
     */
    override fun invoke(): Boolean = ctx.attr.userinfo == null || ctx.attr.userinfo?.optString("type") == "none"
}
