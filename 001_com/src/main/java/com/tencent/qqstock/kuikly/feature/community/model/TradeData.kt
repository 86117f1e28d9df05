/*
 * Holds a trade's broker and status, both nullable and serializable with kotlinx.serialization.
 */
package com.tencent.qqstock.kuikly.feature.community.model

import kotlinx.serialization.Serializable

@Serializable
data class TradeData(
    val broker: String?,          // 券商信息
    val stat: String?            // 交易状态
)
