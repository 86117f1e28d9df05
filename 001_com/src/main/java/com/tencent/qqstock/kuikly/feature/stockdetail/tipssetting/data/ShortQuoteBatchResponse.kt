package com.tencent.qqstock.kuikly.feature.stockdetail.tipssetting.data

import kotlinx.serialization.Serializable

/**
 * 批量短行情响应
 */
@Serializable
data class ShortQuoteBatchResponse(
    val code: Int = -1,
    val data: ShortQuoteBatchData? = null,
)
