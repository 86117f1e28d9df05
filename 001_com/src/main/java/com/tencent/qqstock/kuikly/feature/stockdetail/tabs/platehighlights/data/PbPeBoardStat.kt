/*
 * Holds one board statistic as plain strings for kotlinx.serialization.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Defaults let absent JSON keys decode as empty; value_pct maps to valuePct.
 */
@Serializable
data class PbPeBoardStat(
    val type: String = "",
    val value: String = "",
    @SerialName("value_pct") val valuePct: String = "",
    val state: String = "",
    val inteval: List<String> = emptyList(),
)
