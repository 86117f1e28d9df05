/*
 * Holds one stock search result as three strings: code, name and type.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

data class SearchStockResult(
    val stockCode: String,
    val stockName: String,
    val stockType: String
)
