/*
 * Event names are kept as string constants so that the code sending an event and the code
 * listening for it match on one exact, case-sensitive spelling.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

object HippyEvent {
    /**
     * 登录
     */
    const val ON_LOGIN = "onLogin"

    /**
     * 登出
     */
    const val ON_LOGOUT = "onLogout"

    /**
     * 用户信息更新
     */
    const val ON_USERINFO_UPDATE = "onUserInfoUpdate"

    /**
     * 远控数据变更
     */
    const val ON_REMOTE_CONTROL_DATA_CHANGE = "onRemoteControlDataChange"
}
