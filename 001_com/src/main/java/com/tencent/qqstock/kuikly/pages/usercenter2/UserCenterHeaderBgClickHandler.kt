/*
 * Forwards a header background click to the page's onHeaderBgClick method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

class UserCenterHeaderBgClickHandler(private val userCenter: UserCenter2) : () -> Unit {
    override fun invoke() {
        userCenter.onHeaderBgClick()
    }
}
