/*
 * Immutable totals of buy, sell, mid and overall volume, plus a trade count and an average price
 * string defaulting to "--".
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class Level2FenJiaSummaryData(val buyVolume: Double = 0.0, val sellVolume: Double = 0.0, val midVolume: Double = 0.0, val totalVolume: Double = 0.0, val tradeCount: Double = 0.0, val avgPrice: String = "--")
