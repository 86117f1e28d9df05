/*
 * Mutable holder of a stock's identity, market and two prices; each field defaults to empty or
 * zero.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.pankou.data

data class BaseStockData(
    var code: String = "",
    var name: String = "",
    var market: String = "",
    var yesterdayPrice: Double = 0.0,
    var currentPrice: Double = 0.0
)
