/*
 * Serves login requests from render-side scripts. getUserInfoWithCallback replies at once with a
 * JSONObject built from the user-info map. login starts the login flow only when the user is not
 * already logged in. Before starting, it stores the callback and registers this module as a
 * login-state listener. onPortfolioLoginStateChanged answers that stored callback and detaches the
 * listener, so a second login while one is pending fails immediately.
 */
package com.tencent.portfolio.func_kuiklymodule.module

import android.content.Context

import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.example.libinterfacemodule.modules.login.LoginUtils
import com.example.libinterfacemodule.modules.login.PortfolioLoginStateListener
import com.tencent.kuikly.core.render.android.css.ktx.a as jsonToMap
import com.tencent.kuikly.core.render.android.css.ktx.toJSONObjectSafely
import com.tencent.kuikly.core.render.android.export.KuiklyRenderBaseModule
import com.tencent.kuikly.core.render.android.export.KuiklyRenderCallback
import com.tencent.portfolio.func_kuiklymodule.KuiklyUserInfoHelper
import com.tencent.sd.utils.SdThreadUtils

import org.json.JSONObject

class KRLoginModule : KuiklyRenderBaseModule(), PortfolioLoginStateListener {

    companion object {
        const val MODULE_NAME = "KuiklyBridgeLoginModule"
        const val METHOD_REQUEST_LOGIN = "login"
        const val METHOD_GET_LUSER_INFO = "getUserInfoWithCallback"
    }

    /**
     * Only one login request may be pending; it is cleared by a success or cancel state, or on destroy.
     */
    private var loginCallBack: KuiklyRenderCallback? = null

    override fun call(method: String, params: String?, callback: KuiklyRenderCallback?): Any? {
        return when (method) {
            METHOD_GET_LUSER_INFO -> {
                getUserInfo(callback)
            }
            METHOD_REQUEST_LOGIN -> {
                requestLogin(callback, params)
            }
            else -> super.call(method, params, callback)
        }
    }

    private fun getUserInfo(callback: KuiklyRenderCallback?) {
        val userInfoMap = KuiklyUserInfoHelper.getUserInfoMapForKuikly()
        // 封装成JSONObject
        val jsonObject = JSONObject(userInfoMap)
        callback?.invoke(jsonObject)

    }

    private fun requestLogin(callback: KuiklyRenderCallback?, params: String?) {
        // Always passes the fixed command value 1.
        executeLogin(context, 1, callback, params)
    }

    private fun executeLogin(context: Context?, loginCmd: Int, callback: KuiklyRenderCallback?, params: String?) {
        // With no context, no reply is sent to the callback.
        context?:return
        if (loginCallBack != null) {
            callback?.invoke(hashMapOf("message" to "Login Failed","success" to 0))
            return
        }
        val extParamsMap = LoginUtils.parseLoginParams(HashMap(params.toJSONObjectSafely().jsonToMap()))

        val loginModule: LoginComponent = MDMG.getComponent(LoginComponent::class.java) as LoginComponent
        if (!loginModule.isLoggedIn) {
            // The listener and callback are set before the posted launch, so a state change from
            // the launched flow finds the pending request.
            loginModule.addLoginStateListener(this)
            loginCallBack = callback
            SdThreadUtils.post {
                loginModule.launchLoginWithParams(context, loginCmd, extParamsMap)
            }
        }else{
            callback?.invoke(hashMapOf("message" to "Already Login","success" to 0))
        }

    }

    override fun onPortfolioLoginStateChanged(value: Int) {
        // The listener is removed once the pending request ends; this guard ignores state
        // changes when nothing is pending.
        loginCallBack ?: return
        // 1281 produces a success reply and 1284 a cancel reply. Any other value leaves both the
        // request and the listener in place.
        if (1281 == value) {
            loginCallBack?.invoke(hashMapOf("success" to 1, "message" to "Login success"))
            loginCallBack = null
            removeLoginListener()
        } else if (1284 == value) {
            loginCallBack?.invoke(hashMapOf("message" to "Login Canceled", "success" to 0))
            loginCallBack = null
            removeLoginListener()
        }
    }

    override fun onDestroy() {
        super.onDestroy()
        // Clearing the callback first means a late state change finds nothing pending and is
        // ignored.
        loginCallBack = null
        removeLoginListener()
    }

    private fun removeLoginListener() {
        // The component lookup is null-safe here, unlike the cast in executeLogin.
        MDMG.getComponent(LoginComponent::class.java)?.removeLoginStateListener(this)
    }
}
