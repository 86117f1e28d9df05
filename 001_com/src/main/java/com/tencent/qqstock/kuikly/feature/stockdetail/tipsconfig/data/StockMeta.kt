/*
 * Holds one stock's fixed code, name and type, plus quote fields that stay mutable and can be
 * filled in later.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

/**
 * Until they are set, the quote strings are empty and priceDefLength is 3.
 */
data class StockMeta(
    val stockCode: String,
    val stockName: String,
    val stockType: String,
    var latestPrice: String = "",
    var priceUDPercent: String = "",
    var yearShouYiLv: String = "",
    var priceDefLength: Int = 3,
    var premiumRate: String = ""
)
