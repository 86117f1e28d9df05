/*
 * Serializable config whose feature switch counts as on only for "1".
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

import kotlinx.serialization.Serializable

/**
 * BKD 配置（开关与地址）。
 */
@Serializable
data class BkdConfigDto(
    val switch: String = "0",
    val url: String? = null
) {
    /**
     * The default "0", or any other value, reads as disabled.
     */
    val isEnabled: Boolean get() = switch == "1"
}
