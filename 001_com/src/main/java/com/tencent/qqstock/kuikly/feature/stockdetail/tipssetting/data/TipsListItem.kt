/*
 * Holds one stock's row in the tips list, pairing its identity and optional quote with its tip
 * config items.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

/**
 * quote, enableExpand and expand are var, so a row can be updated in place.
 */
data class TipsListItem(
    val stockCode: String,
    val stockName: String,
    val stockType: String = "",
    var quote: ShortQuoteData? = null,
    val itemList: MutableList<TipsConfigItem> = mutableListOf(),
    var enableExpand: Boolean = false,
    var expand: Boolean = false,
    val high: String = "",
    val low: String = "",
    val updown: String = "",
    val fundjz: String = "",
    val notice: String = "",
    val research: String = "",
    val pdrhigh: String = "",
    val pdrlow: String = ""
)
