/*
 * Receives a QQ SDK login's outcome: user info on success, or error details on failure.
 */
package com.tencent.portfolio.publicservice.login.qqlogin

/**
 * QQ SDK 登录结果回调
 */
interface QQSDKInterface {
    fun onSuccess(qqUserInfo: QQSDKUserInfo);
    fun onFail(clearUser: Boolean, errorCode: Int, errorMessage: String?);
}
