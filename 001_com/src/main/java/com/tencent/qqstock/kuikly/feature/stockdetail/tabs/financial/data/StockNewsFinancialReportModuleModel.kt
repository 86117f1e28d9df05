/*
 * Serializable response holding a status code, a message and four-level nested string lists, each
 * defaulting when absent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class StockNewsFinancialReportModuleModel(
    val code: Int = 0,
    val msg: String = "",
    val data: List<List<List<List<String>>>> = emptyList()
)
