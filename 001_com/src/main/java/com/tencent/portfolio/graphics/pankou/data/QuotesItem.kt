package com.tencent.portfolio.graphics.pankou.data

/**
 * Per-symbol record of buy and sell position strings and status.
 */
data class QuotesItem(
        val symbol: String? = null,
        val buyPosition: String? = null,
        val sellPosition: String? = null,
        val status: Int = 0
)
