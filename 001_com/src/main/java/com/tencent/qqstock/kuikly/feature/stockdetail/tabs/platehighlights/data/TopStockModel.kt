/*
 * Describes one top stock entry that kotlinx.serialization decodes, mapping snake_case keys onto
 * the camelCase fields.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode as empty strings, zero or an empty list.
 */
@Serializable
data class TopStockModel(
    @SerialName("stock_code")
    val stockCode: String = "",
    @SerialName("stock_name")
    val stockName: String = "",
    val price: Double = 0.0,
    @SerialName("change_percent")
    val changePercent: Double = 0.0,
    val tags: List<String> = emptyList()
)
