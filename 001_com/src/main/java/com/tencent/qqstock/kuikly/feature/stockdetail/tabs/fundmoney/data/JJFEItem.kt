package com.tencent.qqstock.kuikly.feature.stockdetail.tabs.fundmoney.data

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * JJFE接口数据项
 */
@Serializable
data class JJFEItem(
    val date: String = "",
    val shares: String = "",
    @SerialName("fund_size")
    val fundSize: String = "",
    val last: String = "",
    @SerialName("split_ratio")
    val splitRatio: String = ""
)
