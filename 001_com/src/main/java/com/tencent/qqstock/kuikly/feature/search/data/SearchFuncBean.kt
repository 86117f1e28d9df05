/*
 * Serializable search function entry; every field has a default, so decoding tolerates absent
 * keys.
 */
package com.tencent.qqstock.kuikly.feature.search.data

import kotlinx.serialization.Serializable

@Serializable
class SearchFuncBean(
    val brokers: String = "",
    val functionName: String = "",
    val iconBlack: String = "",
    val iconWhite: String = "",
    var id: Int = 0,
    val keyword: String = "",
    val plateName: String = "",
    val url: String = ""
) {
    /**
     * Exact match on two fixed plate names; any other value gives false.
     */
    fun isTradePlate(): Boolean {
        return plateName == "交易" || plateName == "开户"
    }
}
