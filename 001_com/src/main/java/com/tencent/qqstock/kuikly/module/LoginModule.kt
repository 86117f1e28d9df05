/*
 * Asks the native host for the user's info and for login, and reads login state from the info's
 * "type", where "none" means nobody is signed in. checkLogin and hasLogin both act on
 * getUserInfo's result. When that result is null they do nothing and never call back.
 */
package com.tencent.qqstock.kuikly.module

import com.tencent.kuikly.core.module.Module
import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

class LoginModule : Module() {

    companion object{
        const val MODULE_NAME = "KuiklyBridgeLoginModule"
        const val REQUEST_LOGIN = "login"
        const val GET_USER_INFO = "getUserInfoWithCallback"
    }

    override fun moduleName() = MODULE_NAME

    private var requestSeq = 0


    fun checkLogin(callbackFn: (JSONObject?) -> Unit) {
        getUserInfo { result ->
            if (result != null) {
                // Type "none" starts login, and login's result goes to callbackFn. Any other type
                // calls callbackFn(null) at once.
                if (result.optString("type") == "none") {
                    login(callbackFn)
                } else {
                    callbackFn(null)
                }
            }
        }
    }

    fun hasLogin(callback: (Boolean) -> Unit) {
        getUserInfo { result ->
            if (result != null) {
                val userType = result.optString("type") ?: ""
                // An empty or missing type counts as logged in, since it does not equal "none".
                val hasLogin = userType != "none"
                callback(hasLogin)
            }
        }
    }


    fun getUserInfo(callbackFn: (JSONObject?) -> Unit){
        toNative(
            true,
            GET_USER_INFO,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }

    /**
     * The WeChat account of a user-info result: its openid when signed in with "wx", "" otherwise.
     */
    fun extractWxUin(userInfo: Any): String {
        val info = userInfo as? JSONObject ?: return ""
        return if (info.optString("type") == "wx") info.optString("openid") else ""
    }

    /**
     * The WeChat account of the signed-in user, read through the synchronous user-info call.
     */
    fun getWxUin(): String {
        var wxUin = ""
        // wxUin is read as soon as getUserInfo returns, so it holds the openid only if the
        // callback has run by then. A null result is passed as "", which extractWxUin maps to "".
        getUserInfo { wxUin = extractWxUin(it ?: "") }
        return wxUin
    }

    /**
     * A new id for each request sent in this process.
     */
    fun getRequestId(): Int {
        // The counter belongs to this instance and starts at 0, so the first call returns 1.
        requestSeq++
        return requestSeq
    }

    fun login(callbackFn: (JSONObject?) -> Unit){
        toNative(
            false,
            REQUEST_LOGIN,
            params = null,
            callbackFn = callbackFn,
            keepCallbackAlive = false
        )
    }
}
