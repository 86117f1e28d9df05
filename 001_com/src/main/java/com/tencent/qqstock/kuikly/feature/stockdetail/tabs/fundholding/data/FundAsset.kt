/*
 * Holds one asset's name and ratio as text, both empty by default.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundholding.data

import kotlinx.serialization.Serializable

/**
 * The empty defaults let decoding succeed when either field is missing.
 */
@Serializable
data class FundAsset(
    val name: String = "",
    val ratio: String = ""
)
