/*
 * Data class with equality and copy over three non-null strings: symbol, market and code.
 */
package com.tencent.qqstock.kuikly.feature.community.model

data class StockInfo(
    val symbol: String,
    val market: String,
    val code: String
)
