/*
 * Holds the reply's payload as four optional tables of string rows, each staying null when its key
 * is absent.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tipsconfig.data

import kotlinx.serialization.Serializable

@Serializable
data class TipsConfigResponseData(
        val price: List<List<String>>? = null,
        val info: List<List<String>>? = null,
        val fundjz: List<List<String>>? = null,
        val offsitefundjz: List<List<String>>? = null,
)
