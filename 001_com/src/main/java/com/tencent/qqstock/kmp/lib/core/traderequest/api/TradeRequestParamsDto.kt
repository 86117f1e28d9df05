package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * 交易请求参数 DTO
 * 由 TradeRequest 构建生成
 */
data class TradeRequestParamsDto(
    val url: String,
    val method: String,
    val timeout: Long,
    val headers: Map<String, String>,
    val params: Map<String, Any?>?,
    val body: String?
)
