/*
 * Serializable buy/sell point record that maps short JSON keys onto readable property names, with
 * each field defaulting to an empty string when absent.
 */
package com.tencent.qqstock.kmp.lib.core.bst.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Description:买卖点数据模型
 */
@Serializable
data class BstSpecDataDto(
    @SerialName("d")
    val date: String = "",
    @SerialName("t")
    val tradeType: String = "",
    val quantity: String = "",
    @SerialName("matched_time")
    val matchedTime: String = ""
) {
    /**
     * Recomputed on every read by matching tradeType against BstTradeType codes; an unknown code
     * yields null instead of failing.
     */
    val tradeTypeEnum: BstTradeType? get() = BstTradeType.findByValue(tradeType)
}
