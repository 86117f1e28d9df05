/*
 * Hosts the QQ SDK login inside an activity that serves as the SDK's IUiListener and relays the
 * outcome to QQSDKManager. onCreate reads forceQRLogin from the extras and starts login on
 * QQSDKManager.mWtLoginHelper, passing an extra true on the QR path. The SDK's answer comes back
 * through onActivityResult, which hands request code 11101 to Tencent.onActivityResultData with
 * this activity as listener. onComplete, onError and onCancel each end in sdkSuccess or sdkFail,
 * which close this activity and then notify QQSDKManager. Exceptions in onCreate and onResume are
 * caught and passed to delaySilentQuitActivity.
 */
package com.tencent.portfolio.publicservice.login.qqlogin

import android.content.Intent
import android.os.Bundle
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.framework.TPBaseActivity
import com.tencent.foundation.utility.QLog
import com.tencent.qmethod.pandoraex.monitor.MethodMonitor
import com.tencent.tauth.IUiListener
import com.tencent.tauth.Tencent
import com.tencent.tauth.UiError
import org.json.JSONObject

/**
 * QQSDKActivity 连接Sdk和管理层的连接类
 */
class QQSdkEntryActivity : TPBaseActivity(), IUiListener {

    companion object{
        private const val TAG = "LoginTAG.QQSdkEntryActivity";

    }

    override fun onCreate(savedInstanceState: Bundle?) {
        try {
            super.onCreate(savedInstanceState)

            QLog.d(TAG, "QQSdk承接activity oncreat")
            // 如果是需要qr login的直接取值argument的值，用于后续的Activity取值

            val arguments = intent.extras
            // Stays false when there are no extras or the key is absent.
            var forceQRLogin = false;
            if (arguments != null) {
                forceQRLogin = arguments.getBoolean("forceQRLogin", false);
            }

            // 直接走qr拉起，然后return
            if (forceQRLogin) {
                intent.putExtra("KEY_FORCE_QR_LOGIN", true)
                QQSDKManager.mWtLoginHelper.login(this@QQSdkEntryActivity,"",this@QQSdkEntryActivity,true);
                return
            } else {
                // 拉起QQ登陆的QQ的activity onCrate时不用使用结果，但是不能结束activity（
                QQSDKManager.mWtLoginHelper.login(this@QQSdkEntryActivity,"",this@QQSdkEntryActivity);
            }



        }catch (e: Exception) {
            e.printStackTrace()
            // 这里触发页面的返回
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        }
    }


    override fun onResume() {
        try {
            super.onResume()
        }catch (e: Exception) {
            e.printStackTrace()
            // 承载的activity resume也触发页面的返回
            TPActivityHelper.delaySilentQuitActivity(this, 50);
        }

    }
    /**
     * A null UiError gives an empty message, so sdkFail receives only its prefix.
     */
    private fun getErrorMsg(e: UiError?): String {
        var msg = ""
        if (e != null) {
            msg = e.errorMessage
        }
        return msg
    }
    /**
     * Code -1 is shared with parse failures and invalid data, while cancel uses -2. clearUser is
     * false on every path in this class.
     */
    override fun onError(e: UiError?) {
        sdkFail(false,-1, "QQSDK 失败:" + getErrorMsg(e));
    }

    override fun onCancel() {
        sdkFail(false,-2,"QQ取消")
    }

    /**
     * A response JSONObject with openid, access_token, pf and pfkey fills the four fields, with pf
     * stored as unionId and pfkey as payToken. A response that is not a JSONObject throws
     * ClassCastException, and a missing key throws JSONException.
     */
    override fun onComplete(response: Any) {
        var qqSDKUserInfo = QQSDKUserInfo();
        try {
            val responseJson = response as JSONObject;

            qqSDKUserInfo.openid = responseJson.getString("openid")
            qqSDKUserInfo.accessToken = responseJson.getString("access_token")
            qqSDKUserInfo.unionId = responseJson.getString("pf")
            qqSDKUserInfo.payToken = responseJson.getString("pfkey")
        }catch (e : Exception) {
            e.printStackTrace();
            // Both exceptions are reported as -1 with the exception message, and the return skips
            // the validity check.
            sdkFail(false,-1, "QQSDK 失败:" + e.message)
            return
        }

        // Only data that passes QQSDKUserInfo.isValid is reported as success; anything else is
        // reported as -1 with a data-error message.
        if (qqSDKUserInfo.isValid()) {
            sdkSuccess(qqSDKUserInfo)
        }else{
            sdkFail(false,-1, "QQSDK 失败:数据异常")
        }

    }

    override fun onWarning(code: Int) {
        // Only -19 is acted on, and only by logging; every other code is ignored.
        when (code) {
            // 手Q无分享文件的读取权限
            -19 -> {
                QLog.dd(TAG, "onWarning: 请授权手Q访问分享的文件的读取权限!")
            }
        }
    }

    /**
     *  sdk成功回调
     */
    fun sdkSuccess(qqUserInfo : QQSDKUserInfo){
        QLog.d(TAG, "QQSdk承接activity sdk成功")
        // The page is closed before the manager is notified; sdkFail follows the same order.
        closeActivity()
        QQSDKManager.sdkSuccess(qqUserInfo)

    }


    fun sdkFail(clearUser: Boolean, errorCode: Int, errorMessage: String?){
        QLog.d(TAG, "QQSdk承接activity sdk失败$errorMessage")
        closeActivity()
        QQSDKManager.sdkFail(clearUser,errorCode,errorMessage)
    }

    fun closeActivity() {
        // 无动画finish自己
        TPActivityHelper.closeActivity(this);
    }

    override fun onActivityResult(requestCode: Int, resultCode: Int, data: Intent?) {
        MethodMonitor.beforeActivityOnResult(this, requestCode, resultCode, data)
        QLog.d(TAG, "QQSdk承接activity onActivityResult requestCode:$requestCode resultCode:$resultCode")
        // QQ 登录请求的结果交给 SDK 处理
        if (requestCode == 11101){
            // Passing this activity as the listener is how onComplete, onError and onCancel get
            // called.
            Tencent.onActivityResultData(requestCode, resultCode, data, this)
        }
        super.onActivityResult(requestCode, resultCode, data)
    }

    override fun onDestroy() {
        try {
            QLog.d(TAG, "QQSdk承接activity onDestroy")
            // Any exception thrown by super.onDestroy is printed and swallowed.
            super.onDestroy()
        }catch (e : Exception){
            e.printStackTrace()
        }
    }




    override fun onNewIntent(intent: Intent?) {
        MethodMonitor.beforeActivityOnNewIntent(this, intent)
        super.onNewIntent(intent)
    }

}
