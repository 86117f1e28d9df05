/*
 * Maps account-mode string codes to enum values, falling back to NORMAL.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

/**
 * 账户模式枚举（普通账户 vs 信用账户）。
 */
enum class AccountMode(val value: String) {
    NORMAL("0"),    // 普通账户
    MARGIN("1");    // 信用账户

    companion object {
        /**
         * An unknown code such as "2" yields NORMAL instead of throwing.
         */
        fun fromValue(value: String): AccountMode =
            entries.firstOrNull { it.value == value } ?: NORMAL
    }
}
