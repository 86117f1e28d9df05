/*
 * Implements LoginService by forwarding each call to the injected LoginBridgeAdapter and keeps no
 * state of its own, so login status and user info are read from the adapter on every access.
 */
package com.tencent.qqstock.kmp.lib.core.auth.internal

import com.tencent.qqstock.kmp.lib.core.auth.api.LoginService
import com.tencent.qqstock.kmp.lib.core.auth.api.LoginStateListener
import com.tencent.qqstock.kmp.lib.core.auth.api.UserInfoDto
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LoginBridgeAdapter

/**
 * 登录服务实现类。
 *
 * 将 LoginBridgeAdapter 适配为 LoginService 接口。
 */
class LoginServiceImpl(
    private val bridgeAdapter: LoginBridgeAdapter
) : LoginService {

    /** 是否已登录。 */
    override fun isLoggedIn(): Boolean = bridgeAdapter.isLoggedIn()

    /** 获取用户信息。 */
    override val userInfo: UserInfoDto? get() = bridgeAdapter.getUserInfo()

    /** 添加登录状态监听器。 */
    fun addLoginStateListener(listener: LoginStateListener) {
        // These listener methods lack override, so they are not part of LoginService and callers
        // need the concrete class to register listeners.
        bridgeAdapter.addLoginStateListener(listener)
    }

    /** 移除登录状态监听器。 */
    fun removeLoginStateListener(listener: LoginStateListener) {
        bridgeAdapter.removeLoginStateListener(listener)
    }
}
