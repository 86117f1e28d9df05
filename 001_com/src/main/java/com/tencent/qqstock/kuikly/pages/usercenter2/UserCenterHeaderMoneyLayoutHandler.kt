/*
 * Relays the money area's layout event to onHeaderMoneyLayout and drops the Frame, because that
 * method takes no arguments.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

import com.tencent.kuikly.core.layout.Frame

class UserCenterHeaderMoneyLayoutHandler(private val userCenter: UserCenter2) : (Frame) -> Unit {
    override fun invoke(it: Frame) {
        userCenter.onHeaderMoneyLayout()
    }
}
