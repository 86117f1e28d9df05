package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

/**
 * The "data" of the earnings-disclosure answer (StockNewsEarningsDisclosureResponse): its disclosure
 * entries under "sliders", which the US financial tab shows; none when the answer has none.
 */
@Serializable
data class StockNewsEarningsDisclosureList(
    val sliders: List<StockNewsEarningsDisclosureModel> = emptyList()
)
