/*
 * Holds one fund entry decoded with kotlinx.serialization, where defaults let entries with missing
 * keys still decode.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The JSON key jump_code fills jumpCode, and rate alone can be changed after decoding.
 */
@Serializable
data class FundItem(
    val name: String = "",
    val ratio: String = "",
    val code: String = "",
    @SerialName("jump_code") val jumpCode: String = "",
    var rate: String? = null,
    val change: String? = null
)
