/*
 * Holds the process-wide QQ SDK client and routes a login request through QQSdkEntryActivity.
 * sendSDKRequest stores the listener in mCallback and opens the entry activity, which runs the SDK
 * login and later calls sdkSuccess or sdkFail here. Those two methods forward the result to
 * whichever listener was stored last. The client is built once in init from QQLoginManager.appId
 * and PConfigurationCore.sApplicationContext, so that context must be set before this object is
 * first touched.
 */
package com.tencent.portfolio.publicservice.login.qqlogin

import android.app.Activity
import android.content.Context
import android.os.Bundle
import com.example.libinterfacemodule.MDMG
import com.tencent.appconfig.PConfigurationCore
import com.tencent.foundation.framework.TPActivityHelper
import com.tencent.foundation.utility.QLog
import com.tencent.tauth.Tencent

/*
* QQ SDK 登录管理器
*/
/**
 * Singleton, so one Tencent client and one pending callback exist per process.
 */
object QQSDKManager{

    /**
     * Overwritten by every sendSDKRequest. If a second request starts before the first ends, the
     * first listener is never called.
     */
    private var mCallback : QQSDKInterface? = null;
    val mWtLoginHelper : Tencent;

    init {
        // 初始化tp sdk
        mWtLoginHelper = Tencent.createInstance(QQLoginManager.appId, PConfigurationCore.sApplicationContext, "com.tencent.portfolio.android7.fileprovider");
        // 保证上报授权
        Tencent.setIsPermissionGranted(true, MDMG.getBossReportComponent().getBuild())
    }




    /**
     * 发送SDK请求，这里处理中间状态的逻辑
     * @return 错误码
     */
    fun sendSDKRequest(context:Context, all:String, forceQRLogin:Boolean = false, listener: QQSDKInterface) :Int {
        // The listener is stored before the entry activity starts, so the result callbacks can
        // find it.
        mCallback = listener
        val bundle = Bundle()
        bundle.putBoolean("forceQRLogin", forceQRLogin)
        // context is cast to Activity, so a non-Activity context throws ClassCastException. The
        // flag travels under the "forceQRLogin" key, which QQSdkEntryActivity reads.
        TPActivityHelper.showActivity(context as Activity, QQSdkEntryActivity::class.java, bundle, 102, 110)


        QLog.d(TAG, "QQSDK请求 开始");
        // Always returns 0; the real outcome arrives later through the listener.
        return 0;
    }


    fun logout(){
        // Logs out on the shared client, using the application context rather than an Activity.
        mWtLoginHelper.logout(PConfigurationCore.sApplicationContext)
    }

    /**
     *  sdk成功回调
     */
     fun sdkSuccess(qqUserInfo: QQSDKUserInfo){
         // 打印日志
         QLog.d(TAG, "QQSDK请求 成功");
         // 回调
         mCallback?.onSuccess(qqUserInfo)
     }

    /**
     * sdk 失败回调
     */
    fun sdkFail(clearUser: Boolean, errorCode: Int, errorMessage: String?) {
        // 打印日志
        QLog.d(TAG, "QQSDK请求 失败：" + errorMessage);
        // 回调
        mCallback?.onFail(clearUser,errorCode,errorMessage)

    }

    // 日志tag
    private const val TAG = "LoginTAG.QQSDKManager";

}
