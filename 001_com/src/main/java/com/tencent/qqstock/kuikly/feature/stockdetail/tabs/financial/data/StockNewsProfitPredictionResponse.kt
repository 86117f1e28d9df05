/*
 * Serializable response holding a status code, which defaults to 0, and an optional
 * profit-prediction payload, which defaults to null when absent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class StockNewsProfitPredictionResponse(
    val code: Int = 0,
    val data: StockNewsProfitPredictionData? = null
)
