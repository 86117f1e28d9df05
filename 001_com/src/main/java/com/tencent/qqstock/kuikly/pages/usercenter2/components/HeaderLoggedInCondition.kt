/*
 * Treats the user as logged in unless userinfo's type is "none", and a missing type counts as
 * "none".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class HeaderLoggedInCondition(private val header: UserCenterLoginHeader) : () -> Boolean {
    override fun invoke(): Boolean {
        return header.attr.userinfo.optString("type", "none") != "none"
    }
}
