/*
 * Holds a plate's code, name, level, price, change percentage, tags and brief text, decoded with
 * kotlinx.serialization from snake_case JSON keys.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every property has a default, so a missing JSON key decodes to an empty string, zero or an empty
 * list instead of failing.
 */
@Serializable
data class PlateBasicModel(
    @SerialName("plate_code") val plateCode: String = "",
    @SerialName("plate_name") val plateName: String = "",
    @SerialName("plate_level") val plateLevel: Int = 0,
    val price: Double = 0.0,
    @SerialName("change_percent") val changePercent: Double = 0.0,
    val tags: List<String> = emptyList(),
    val brief: String = "",
)
