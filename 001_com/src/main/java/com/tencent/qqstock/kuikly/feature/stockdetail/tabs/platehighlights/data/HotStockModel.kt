/*
 * Describes one hot stock entry that kotlinx.serialization decodes from JSON, mapping snake_case
 * keys onto the properties.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing key decodes to an empty string, zero or an empty tag
 * list rather than failing.
 */
@Serializable
data class HotStockModel(
    @SerialName("stock_code") val stockCode: String = "",
    @SerialName("stock_name") val stockName: String = "",
    @SerialName("price") val price: Double = 0.0,
    @SerialName("stock_zdf") val stockZdf: Double = 0.0,
    @SerialName("market_value") val marketValue: Double = 0.0,
    val tags: List<String> = emptyList(),
)
