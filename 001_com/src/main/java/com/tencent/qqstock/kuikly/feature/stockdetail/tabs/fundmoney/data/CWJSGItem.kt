/*
 * Holds one dated row decoded from JSON, keeping every value as a string.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Any key missing from the JSON decodes to an empty string.
 */
@Serializable
data class CWJSGItem(
    val date: String = "",
    @SerialName("af_shares_chg")
    val afSharesChg: String = "",
    val last: String = ""
)
