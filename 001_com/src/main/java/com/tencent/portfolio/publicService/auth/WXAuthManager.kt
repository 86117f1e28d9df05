/*
 * Runs WeChat login in two stages and broadcasts the outcome through AuthNotifyManager. First the
 * WeChat SDK returns an authorization code. The code is then exchanged for a token by an async
 * request to the app's own server, whose domain comes from DomainManager. Every failure path
 * funnels into handleOAuthRequest(null), which sends type 1. A token sends type 0 with the access
 * token and openid.
 */
package com.tencent.portfolio.publicservice.auth

import android.content.Context
import com.tencent.foundation.connection.TPAsyncRequest
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPReqBaseStruct
import com.tencent.portfolio.publicservice.login.wxlogin.WXSDKInterface
import com.tencent.portfolio.publicservice.login.wxlogin.WXSDKManager
import com.tencent.portfolio.publicservice.login.wxlogin.WXTokenInfo
import com.tencent.portfolio.publicservice.login.wxlogin.WXTokenInfoResp

object WXAuthManager {
    const val TAG: String = "LoginTAG.WXAuthManager"

    /**
     * %s takes the SDK code, so code "abc" gives "/stockapp/WeixinAccess/getToken?code=abc" after
     * the server domain.
     */
    const val URL_GET_ACCESS_TOKEN = "/stockapp/WeixinAccess/getToken?code=%s"

    const val SCOPE_HAOYOU = "snsapi_userinfo,snsapi_friend"

    fun sendAuthRequest(context: Context): Boolean {
        return WXSDKManager.sendSDKRequest(context, SCOPE_HAOYOU, object : WXSDKInterface {
            // errStr is passed on as the secret argument, which startGetAccessTokenRequest only
            // checks for null.
            override fun onAuthSucceeded(errStr: String?, code: String?, state: String?) {
                QLog.d(TAG, "微信SDK授权 成功:$code")
                getAuthToken(errStr, code)
            }

            override fun onAuthFailed(errorMsg: String?) {
                QLog.d(TAG, "微信SDK授权 失败:$errorMsg")
                handleOAuthRequest(null)
            }
        })
    }

    /**
     * The secret only has to be non-null. It is not sent with the request.
     */
    fun getAuthToken(secret: String?, code: String?) {
        WXAuthManager.startGetAccessTokenRequest(
            secret,
            code,
            object : WXGetTokenCallBack {
                override fun onTokenSuccess(wxTokenInfo: WXTokenInfo?) {
                    handleOAuthRequest(wxTokenInfo)
                }

                // The error code is dropped, so every token failure produces the same "-1"
                // broadcast.
                override fun onTokenFail(E_WXSDKErrorCode: Int) {
                    handleOAuthRequest(null)
                }
            })
    }

    /**
     * A null token means some earlier step failed. Unlike the QQ flow, the success map carries no
     * hash_str.
     */
    fun handleOAuthRequest(wxTokenInfo: WXTokenInfo?) {
        if (wxTokenInfo != null) {
            val data = HashMap<String, Any?>()
            data["access_token"] = wxTokenInfo.mAccessToken
            data["openid"] = wxTokenInfo.mOpenid
            data["errCode"] = "0"
            data["errStr"] = "登录成功"
            AuthNotifyManager.INSTANCE.noticeAuthStatusChange(0, data)
        } else {
            val data = HashMap<String, Any?>()
            data["errCode"] = "-1"
            data["errStr"] = "登录失败"
            AuthNotifyManager.INSTANCE.noticeAuthStatusChange(1, data)
        }
    }

    /**
     * With a null callback nothing happens and no broadcast is sent. A null secret or code fails
     * synchronously with -1 before any request is made.
     */
    private fun startGetAccessTokenRequest(
        secret: String?,
        code: String?,
        callBack: WXGetTokenCallBack?
    ) {
        if (callBack == null) {
            return
        }
        if (secret == null || code == null) {
            callBack.onTokenFail(-1)
            return
        }
        // The format string is the server domain plus the path, with the code substituted for %s.
        val url = String.format(DomainManager.INSTANCE.getZiXuanServer() + URL_GET_ACCESS_TOKEN, code)
        val req = TPReqBaseStruct(url)
        val commRequest = TPAsyncCommonRequest()
        commRequest.sendRequest(
            req,
            object : TPAsyncCommonRequest.TPAsyncCommonRequestCallback<WXTokenInfoResp?> {
                override fun commonRequestFail(
                    connectionError: Int,
                    requestError: Int,
                    msgStr: String,
                    result: TPAsyncRequest.AsyncRequestStruct
                ) {
                    QLog.d("LoginTAG.WXLoginManager", "微信登录，请求token 失败：" + msgStr)
                    // requestError is passed on, but getAuthToken's callback ignores it.
                    callBack.onTokenFail(requestError)
                }

                override fun commonRequestSuccess(
                    data: WXTokenInfoResp?,
                    result: TPAsyncRequest.AsyncRequestStruct?
                ) {
                    QLog.d("LoginTAG.WXLoginManager", "微信登录，请求token 成功")
                    // data?.data is null when the response or its payload is missing, and
                    // handleOAuthRequest then reports failure.
                    callBack.onTokenSuccess(data?.data)
                }
            }
        )

    }

    /**
     * Receives the outcome of the token request. A success may still carry a null token.
     */
    interface WXGetTokenCallBack {

        fun onTokenSuccess(wxTokenInfo: WXTokenInfo?)

        fun onTokenFail(E_WXSDKErrorCode: Int)
    }
}
