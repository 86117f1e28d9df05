/*
 * Adapts the host LoginComponent, fetched from MDMG on each call, to the cross-platform login
 * bridge. Listeners are wrapped so that host state codes become onLoginStateChanged calls, and
 * listenerMap lets removal find the wrapper that was registered. Without a component, the methods
 * report logged out, return null or do nothing.
 */
package com.tencent.portfolio.func_kmpmodule.bridge

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.qqstock.kmp.lib.core.auth.api.LoginStateListener
import com.tencent.qqstock.kmp.lib.core.auth.api.LoginType
import com.tencent.qqstock.kmp.lib.core.auth.api.UserInfoDto
import com.tencent.qqstock.kmp.lib.core.native_.bridge.LoginBridgeAdapter

class LoginBridgeAdapterImpl : LoginBridgeAdapter {
    /**
     * Maps each caller listener to the wrapper registered with the component; removal must pass
     * that same wrapper back.
     */
    private val listenerMap = mutableMapOf<LoginStateListener, PortfolioLoginStateListener>()

    private fun getLoginComponent() = MDMG.getComponent(LoginComponent::class.java)

    override fun isLoggedIn(): Boolean {
        return getLoginComponent()?.isLoggedIn() ?: false
    }

    override fun getUserInfo(): UserInfoDto? {
        // Returns null when no component exists or when the user is logged out.
        val loginComp = getLoginComponent() ?: return null
        if (!loginComp.isLoggedIn()) return null
        return UserInfoDto(
            convertLoginType(loginComp.getLoginState()),
            loginComp.getPhoneNumber(),
            loginComp.getAccessToken(),
            loginComp.getNickname(),
            loginComp.getOpenId(),
            loginComp.getSceneName(1),
            loginComp.getSessionKey(),
            loginComp.getAccountType(),
            loginComp.getSceneText(1538),
            null,
            loginComp.getUnionId(),
        )
    }

    override fun addLoginStateListener(listener: LoginStateListener) {
        val loginComp = getLoginComponent() ?: return
        // Codes 1281 and 1285 report logged in with fresh user info, and 1282 to 1284 report
        // logged out. Code 1286 reports only if isLoggedIn is still true, and all other codes are
        // ignored.
        val portfolioListener = PortfolioLoginStateListener { state ->
            when (state) {
                1281,
                1285 -> {
                    listener.onLoginStateChanged(true, getUserInfo())
                }
                1282,
                1283,
                1284 -> {
                    listener.onLoginStateChanged(false, null)
                }
                1286 -> {
                    if (isLoggedIn()) listener.onLoginStateChanged(true, getUserInfo())
                }
                else -> {}
            }
        }
        listenerMap[listener] = portfolioListener
        loginComp.addLoginStateListener(portfolioListener)
    }

    override fun removeLoginStateListener(listener: LoginStateListener) {
        val loginComp = getLoginComponent() ?: return
        // A listener that was never added, or was already removed, returns here without touching
        // the component.
        val portfolioListener = listenerMap.remove(listener) ?: return
        loginComp.removeLoginStateListener(portfolioListener)
    }

    /**
     * Example: 11 becomes WECHAT, and any value other than 10, 11 or 12 becomes UNKNOWN.
     */
    private fun convertLoginType(loginState: Int): LoginType = when (loginState) {
        10 -> LoginType.QQ
        11 -> LoginType.WECHAT
        12 -> LoginType.PHONE
        else -> LoginType.UNKNOWN
    }
}
