package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

/**
 * details: 相关股票信息
 */
@Serializable
data class RelatedStockInfo(
    // 股票代码
    val symbol: String?,

    // 股票名称
    val name: String?,

    // 涨跌幅
    val zdf: String?,
)
