package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

/** 估值区间背景的一段区间 */
data class ValuationBgInterval(
    val low: Double,
    val midLow: Double,
    val midHigh: Double,
    val high: Double
)
