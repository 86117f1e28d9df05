/*
 * Holds one decoded temperature record with four change descriptions, a trend, total, trade and
 * valuation temperatures and an update date, each read from a snake_case JSON key.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so kotlinx.serialization fills an absent key with an empty string or
 * 0.0 instead of failing the decode.
 */
@Serializable
data class TemperatureModel(
    @SerialName("change_desc1")
    val changeDesc1: String = "",
    @SerialName("change_desc2")
    val changeDesc2: String = "",
    @SerialName("change_desc3")
    val changeDesc3: String = "",
    @SerialName("change_desc4")
    val changeDesc4: String = "",
    val trend: String = "",
    @SerialName("total_temp")
    val totalTemp: Double = 0.0,
    @SerialName("trade_temp")
    val tradeTemp: Double = 0.0,
    @SerialName("valuation_temp")
    val valuationTemp: Double = 0.0,
    @SerialName("update_date")
    val updateDate: String = ""
)
