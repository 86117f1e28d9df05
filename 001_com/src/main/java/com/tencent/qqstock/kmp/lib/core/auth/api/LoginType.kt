/*
 * Maps each login method to a string code; UNKNOWN uses -1.
 */
package com.tencent.qqstock.kmp.lib.core.auth.api

/**
 * 登录类型枚举，定义支持的不同登录方式
 */
enum class LoginType(val value: String) {
    QQ("10"),
    WECHAT("11"),
    PHONE("13"),
    UNKNOWN("-1");

    companion object
}
