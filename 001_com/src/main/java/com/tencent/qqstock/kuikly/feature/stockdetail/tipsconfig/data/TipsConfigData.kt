/*
 * Immutable serializable record of tips settings; every field defaults to an empty string or zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import kotlinx.serialization.Serializable

/**
 * Because of the defaults, kotlinx.serialization treats every field as optional when decoding.
 */
@Serializable
data class TipsConfigData(
    val stockID: String = "",
    val priceHigh: String = "",
    val priceLow: String = "",
    val percent: String = "",
    val premiumHigh: String = "",
    val premiumLow: String = "",
    val notice: Int = 0,
    val research: Int = 0,
    val fundValue: Int = 0,
)
