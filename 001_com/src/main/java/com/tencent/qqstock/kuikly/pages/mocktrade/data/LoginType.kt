/*
 * Pairs each login kind with its string value, and NONE stands for no login.
 */
package com.tencent.qqstock.kuikly.pages.mocktrade.data

enum class LoginType(val value: String) {
    WX("weixin"), QQ("qq"), NONE("none")
}
