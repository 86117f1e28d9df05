/*
 * Forwards an unlogin layout callback to the page's onUnloginLayout method.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

class UserCenterUnloginLayoutCallback(private val userCenter: UserCenter2) : () -> Unit {
    override fun invoke() {
        userCenter.onUnloginLayout()
    }
}
