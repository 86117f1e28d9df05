/*
 * Serializable pair of optional sections, cwjsg and jjfe, both null when absent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.Serializable

@Serializable
data class FundMoneyData(
    val cwjsg: CWJSGModel? = null,
    val jjfe: JJFEModel? = null
)
