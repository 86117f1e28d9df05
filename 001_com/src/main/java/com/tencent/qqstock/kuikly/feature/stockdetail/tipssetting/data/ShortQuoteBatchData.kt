package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

/**
 * 批量短行情数据包装
 */
@Serializable
data class ShortQuoteBatchData(
    val list: List<ShortQuoteData>? = null,
)
