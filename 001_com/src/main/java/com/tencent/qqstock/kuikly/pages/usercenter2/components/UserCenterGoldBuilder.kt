/*
 * Sets up a UserCenterGold view by applying UserCenterGoldStyle with the same header.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class UserCenterGoldBuilder(private val header: UserCenterLoginHeader) : (UserCenterGold) -> Unit {
    override fun invoke(attr: UserCenterGold) {
        attr.attr(UserCenterGoldStyle(header))
    }

}
