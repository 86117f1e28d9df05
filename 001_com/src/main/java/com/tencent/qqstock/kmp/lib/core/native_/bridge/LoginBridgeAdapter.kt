/*
 * Queries whether a user is logged in and the possibly null user info, and adds or removes
 * LoginStateListener instances.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginStateListener
import com.tencent.qqstock.kmp.lib.core.auth.api.UserInfoDto

interface LoginBridgeAdapter {
    fun getUserInfo(): UserInfoDto?
    fun isLoggedIn(): Boolean
    fun addLoginStateListener(listener: LoginStateListener)
    fun removeLoginStateListener(listener: LoginStateListener)
}
