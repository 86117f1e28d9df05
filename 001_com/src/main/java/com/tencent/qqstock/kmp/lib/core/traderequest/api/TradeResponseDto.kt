package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * 交易响应 DTO
 */
data class TradeResponseDto(
    val isSuccess: Boolean,
    val responseJson: String?,
    val errorCode: String? = null,
    val errorMessage: String? = null,
    val session: TradeSessionDto? = null
)
