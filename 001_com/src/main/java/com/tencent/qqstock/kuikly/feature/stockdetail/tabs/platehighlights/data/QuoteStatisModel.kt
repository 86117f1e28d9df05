package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.platehighlights.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 涨跌分布统计 model。
 */
@Serializable
data class QuoteStatisModel(
    @SerialName("up_cnt")
    val upCnt: Int = 0,
    @SerialName("down_cnt")
    val downCnt: Int = 0,
    @SerialName("even_cnt")
    val evenCnt: Int = 0,
)
