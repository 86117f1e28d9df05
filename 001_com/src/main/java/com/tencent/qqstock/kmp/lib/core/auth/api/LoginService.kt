package com.tencent.qqstock.kmp.lib.core.auth.api

/**
 * 登录服务接口，对外提供登录状态和用户信息访问
 */
interface LoginService {
    /**
     * 当前登录用户信息
     */
    val userInfo: UserInfoDto?

    /**
     * 检查用户是否已登录
     */
    fun isLoggedIn(): Boolean

}
