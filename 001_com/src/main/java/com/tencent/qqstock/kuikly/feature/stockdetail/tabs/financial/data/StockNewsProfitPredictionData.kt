/*
 * Serializable holder for three optional chart models, each absent by default, fetched by key and
 * checked for any non-empty value.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.financial.data

import kotlinx.serialization.Serializable

@Serializable
data class StockNewsProfitPredictionData(
    val NET: ProfitPredictionChartModel? = null,
    val EPS: ProfitPredictionChartModel? = null,
    val Sales: ProfitPredictionChartModel? = null
) {
    /**
     * Keys are case-sensitive; any unknown key returns null.
     */
    fun getModel(key: String): ProfitPredictionChartModel? {
        return when (key) {
            "NET" -> NET
            "EPS" -> EPS
            "Sales" -> Sales
            else -> null
        }
    }

    /**
     * False when every model is null or has a null or empty value.
     */
    val hasProfitPrediction: Boolean
        get() = !NET?.value.isNullOrEmpty() ||
            !EPS?.value.isNullOrEmpty() ||
            !Sales?.value.isNullOrEmpty()
}
