package com.tencent.qqstock.kmp.lib.core.auth.api

/**
 * 登录状态监听器，用于处理登录状态变化的回调
 */
interface LoginStateListener {
    /**
     * 登录状态发生变化时的回调方法
     * @param isLoggedIn 新的登录状态，true表示已登录，false表示未登录
     * @param userInfo 当前用户信息
     */
    fun onLoginStateChanged(isLoggedIn: Boolean, userInfo: UserInfoDto?)
}
