/*
 * Returns true when userinfo is null or its type field reads as an empty string.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2

class UserCenterIsUserinfoEmpty(private val userCenter: UserCenter2) : () -> Boolean {
    override fun invoke(): Boolean {
        return userCenter.userinfo == null || userCenter.userinfo?.optString("type")?.isEmpty() == true
    }
}
