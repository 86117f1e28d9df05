/*
 * Holds a decoded short-quote reply: a status code plus optional quote data.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data.ShortQuoteData
import kotlinx.serialization.Serializable

/**
 * Fields absent from the input decode to their defaults, giving code -1 and null data.
 */
@Serializable
data class ShortQuoteResponse(
    val code: Int = -1,
    val data: ShortQuoteData? = null
)
