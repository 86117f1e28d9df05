/*
 * Holds one related plate entry decoded from JSON, with each field falling back to null or an
 * empty list when its key is missing.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Minute kline points are kept as lists of raw strings, without parsing.
 */
@Serializable
data class RelatedPlateItem(
    @SerialName("plate_basic")
    val plateBasic: PlateBasicModel? = null,
    @SerialName("quote_statis")
    val quoteStatis: QuoteStatisModel? = null,
    @SerialName("min_kline")
    val minKline: List<List<String>> = emptyList(),
    @SerialName("top_stocks")
    val topStocks: List<TopStockModel> = emptyList(),
)
