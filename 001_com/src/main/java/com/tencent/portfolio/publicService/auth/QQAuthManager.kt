/*
 * Starts a QQ SDK login with scope "all" and turns its callback into a broadcast through
 * AuthNotifyManager. Failure sends type 1 with errCode "-1" and the SDK's message. Success sends
 * type 0 with the access token, openid, an MD5 hash string, errCode "0" and a success message.
 */
package com.tencent.portfolio.publicservice.auth

import android.content.Context
import com.tencent.foundation.cipher.TPMD5
import com.tencent.foundation.utility.QLog
import com.tencent.portfolio.publicservice.login.qqlogin.QQSDKInterface
import com.tencent.portfolio.publicservice.login.qqlogin.QQSDKManager
import com.tencent.portfolio.publicservice.login.qqlogin.QQSDKUserInfo

object QQAuthManager {
    const val TAG = "LoginTAG.QQAuthManager"

    /**
     * Returns whatever QQSDKManager.sendSDKRequest returns. The result arrives later through the
     * callback.
     */
    fun sendAuthRequest(context: Context): Int {
        return QQSDKManager.sendSDKRequest(
            context, "all", false,
            object : QQSDKInterface {
                override fun onFail(isCancel: Boolean, errorCode: Int, errorMsg: String?) {
                    QLog.d(TAG, "QQSDK授权 失败:$errorMsg")
                    val data = HashMap<String, Any?>()
                    data["errCode"] = "-1"
                    data["errStr"] = errorMsg
                    AuthNotifyManager.INSTANCE.noticeAuthStatusChange(1, data)
                }

                override fun onSuccess(qqUserInfo: QQSDKUserInfo) {
                    QLog.d(TAG, "微信SDK授权 成功")
                    val mAccessToken = qqUserInfo.accessToken
                    val mOpenid = qqUserInfo.openid
                    // The hash source joins the access token, the app id literal and the openid in
                    // this fixed order. Its MD5 is sent as hash_str.
                    val md5Source =
                        "access_token=" + mAccessToken + "&appid=" + "YOUR_WX_APP_ID" + "&openid=" + mOpenid
                    val data = HashMap<String, Any?>()
                    // The !! operators throw if the SDK returns a null token or openid, and then
                    // no notification is sent.
                    data["access_token"] = mAccessToken!!
                    data["openid"] = mOpenid!!
                    val hashStr = TPMD5.md5String(md5Source)
                    data["hash_str"] = hashStr
                    data["errCode"] = "0"
                    data["errStr"] = "登录成功"

                    AuthNotifyManager.INSTANCE.noticeAuthStatusChange(0, data)
                }
            })
    }
}
