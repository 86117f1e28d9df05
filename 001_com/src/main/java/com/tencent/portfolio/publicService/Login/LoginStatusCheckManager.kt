/*
 * Asks the server for account feedback while a user is logged in, then syncs the local profile or
 * logs the user out based on the answer. reqeustCheckLoginStatus builds a feedback URL that
 * carries the device brand and name, and sends it asynchronously. A success goes to
 * handleFeedbackResult; a failure is checked for the kick-out code. Nothing is stored here. The
 * request is skipped when the user is not logged in or while WXSDKManager reports an SDK request
 * in progress.
 */
package com.tencent.portfolio.publicservice.login

import android.net.Uri
import android.text.TextUtils
import com.example.libinterfacemodule.MDMG
import com.example.libinterfacemodule.modules.login.LoginComponent
import com.tencent.foundation.JarEnv
import com.tencent.foundation.connection.TPAsyncRequest.AsyncRequestStruct
import com.tencent.foundation.connection.domain.DomainManager
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.connect.TPAsyncCommonRequest
import com.tencent.portfolio.connect.TPAsyncCommonRequest.TPAsyncCommonRequestCallback
import com.tencent.portfolio.connect.TPReqLoginStruct
import com.tencent.portfolio.publicService.Login.Imp.LoginBusiness
import com.tencent.portfolio.publicService.Login.Imp.PortfolioUserInfo
import com.tencent.portfolio.publicservice.login.simlogin.isSameSeverErrorCode
import com.tencent.portfolio.publicservice.login.wxlogin.WXSDKManager

object LoginStatusCheckManager {
    const val TAG = "LoginStatusCheckManager"

    fun reqeustCheckLoginStatus() {
        if (!PortfolioUserInfo.INSTANCE.isLogin() || WXSDKManager.isSdkRequesting) {
            return
        }
        QLog.d(TAG, "请求feedback 开始")

        val devname = "${JarEnv.getDeviceBrand()}-${JarEnv.getDeviceName()}"
        // devname is appended as "brand-name", URL encoded.
        val url = "${DomainManager.INSTANCE.getProxyServer()}/cgi/cgi-bin/account/feedback?devname=${Uri.encode(devname)}"
        val request = TPReqLoginStruct(url)
        TPAsyncCommonRequest().sendRequest(request, object : TPAsyncCommonRequestCallback<LoginFeedbackData?> {
            override fun commonRequestSuccess(result: LoginFeedbackData?, infoStruct: AsyncRequestStruct) {
                handleFeedbackResult(result, infoStruct)
            }

            override fun commonRequestFail(type: Int, code: Int, msg: String, infoStruct: AsyncRequestStruct) {
                QLog.d(TAG, "请求feedback 失败：$msg")
                // Only a server error that matches 402 logs the user out, passing along the
                // server's message. Every other failure is only logged.
                if (isSameSeverErrorCode(code, 402)) {
                    LoginBusiness.logoutWithKickOut(msg)
                }
            }
        })
    }

    /**
     * 处理feedback接口返回结果
     */
    private fun handleFeedbackResult(result: LoginFeedbackData?, infoStruct: AsyncRequestStruct) {
        QLog.d(TAG, "请求feedback 成功")
        // The cast throws if the lookup yields null or an object that is not a LoginComponent.
        val loginComponent = MDMG.getComponent(
            LoginComponent::class.java
        ) as LoginComponent
        // 解析userInfo字段，昵称或头像变化时同步账号信息
        result?.data?.userinfo?.let { userInfo ->
            val localName = loginComponent.getNickname()
            val localHead = loginComponent.getHeadUrl(1539)
            val nickName = userInfo.nickname
            val headImg = userInfo.headimgurl
            val isNickNameChange = !TextUtils.equals(nickName, localName)
            val isHeadImgChange = !TextUtils.equals(headImg, localHead)
            // The profile is updated only when both fields are non-empty and at least one of them
            // differs from the local value. For example, a new nickname that arrives with an empty
            // head URL changes nothing.
            if (!nickName.isNullOrEmpty() && !headImg.isNullOrEmpty()) {
                if (isNickNameChange || isHeadImgChange) {
                    LoginBusiness.INSTANCE.updateProfileInfo(nickName, headImg)
                }
            }
        }
    }
}
