/*
 * Holds a JSON response decoded with kotlinx.serialization: optional board statistics, a history
 * sequence, and a return code and message.
 */
package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Each field has a default, so an absent key decodes to null or an empty value.
 */
@Serializable
data class PbPeResponse(
    @SerialName("board_stat")
    val boardStat: PbPeBoardStat? = null,
    @SerialName("hist_seq")
    val histSeq: List<Map<String, List<String>>> = emptyList(),
    val retcode: String = "",
    val retmsg: String = ""
)
