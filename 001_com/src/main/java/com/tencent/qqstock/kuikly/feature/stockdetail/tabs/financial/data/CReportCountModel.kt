/*
 * Serializable report count result with an integer code and count text.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class CReportCountModel(
    val code: Int = 0,
    val num: String = "",
)
