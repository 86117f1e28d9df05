/*
 * Returns true only when the page's userinfo exists and its type field equals exactly "none".
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

class UserCenterIsTypeNone(private val userCenter: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return "none" == userCenter.userinfo?.optString("type")
    }
}
