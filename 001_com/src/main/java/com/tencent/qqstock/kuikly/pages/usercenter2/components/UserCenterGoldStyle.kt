/*
 * Copies header.showScroll into canScroll and the header's bgKey into the gold view's attributes.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components

internal class UserCenterGoldStyle(private val header: UserCenterLoginHeader) : (UserCenterGoldAttr) -> Unit {
    override fun invoke(attr: UserCenterGoldAttr) {
        attr.canScroll = header.showScroll
        attr.bgKey = header.attr.bgKey
    }

}
