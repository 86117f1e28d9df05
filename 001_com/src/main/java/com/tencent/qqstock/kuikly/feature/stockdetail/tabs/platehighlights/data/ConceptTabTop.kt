/*
 * Holds a concept's code, name, remark and optional market temperature, decoded with
 * kotlinx.serialization from snake_case keys.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so absent keys decode to empty strings or a null temperature instead
 * of failing.
 */
@Serializable
data class ConceptTabTop(
    @SerialName("concept_code") val conceptCode: String = "",
    @SerialName("concept_name") val conceptName: String = "",
    @SerialName("concept_remark") val conceptRemark: String = "",
    @SerialName("market_temperature") val marketTemperature: TemperatureModel? = null
)
