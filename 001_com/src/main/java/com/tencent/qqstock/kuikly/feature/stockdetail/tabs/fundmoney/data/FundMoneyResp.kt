/*
 * Serializable response wrapping a code, a message and an optional FundMoneyData payload.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.Serializable

@Serializable
data class FundMoneyResp(
    val code: Int = 0,
    val msg: String = "",
    val data: FundMoneyData? = null
)
