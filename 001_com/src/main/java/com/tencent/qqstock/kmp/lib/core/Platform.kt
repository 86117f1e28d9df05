/*
 * Declares the read-only name each platform implementation must supply.
 */
package com.tencent.qqstock.kmp.lib.core

/**
 * 跨平台平台信息接口
 */
interface Platform {
    val name: String
}
