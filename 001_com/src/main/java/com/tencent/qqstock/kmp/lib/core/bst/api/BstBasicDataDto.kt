/*
 * Serializable record that maps the short JSON keys "d" and "t" to a date and a trade type, with
 * empty-string defaults when a key is absent.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BstBasicDataDto(
    @SerialName("d")
    val date: String = "",
    @SerialName("t")
    val tradeType: String = ""
) {
    /**
     * 操作类型枚举
     */
    val tradeTypeEnum: BstTradeType?
        get() = BstTradeType.findByValue(tradeType)
}
