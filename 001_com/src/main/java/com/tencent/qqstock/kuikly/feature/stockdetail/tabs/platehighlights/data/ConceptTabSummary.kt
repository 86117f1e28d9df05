package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * The concept detail's summary tab: its leading stocks and its funds, as the plate highlights page
 * reads them (top5Stocks, topFunds). Absent keys decode as empty lists.
 */
@Serializable
data class ConceptTabSummary(
    @SerialName("top5_stocks") val top5Stocks: List<HotStockModel> = emptyList(),
    @SerialName("top_funds") val topFunds: List<HotFundModel> = emptyList(),
)
