/*
 * Account-opening status parsed from string codes "1" to "5".
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

// 开户状态枚举
enum class OpenAccountStatus(val value: String) {
    APPLYING("1"),
    REVIEWING("2"),
    SUCCESS("3"),
    FAILED("4"),
    NEW_USER("5");

    companion object {
        fun fromValue(value: String): OpenAccountStatus {
            // Unknown codes map to NEW_USER, so callers cannot tell a bad code from a real new
            // user.
            return entries.find { it.value == value } ?: NEW_USER
        }
    }
}
