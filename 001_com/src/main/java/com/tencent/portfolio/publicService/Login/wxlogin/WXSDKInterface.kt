/*
 * Receives WeChat authorization results: success with errCode, code and state, or failure with a
 * message.
 */
package com.tencent.portfolio.publicservice.login.wxlogin

interface WXSDKInterface {
    /**
     * 授权成功
     */
    fun onAuthSucceeded(errCode: String?, code: String?, state: String?)

    /**
     * 授权失败
     */
    fun onAuthFailed(msg: String?)
}
