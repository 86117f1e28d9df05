package com.tencent.qqstock.kmp.lib.core.native_.bridge

/**
 * 交易请求参数
 */
data class TradeRequestParamsDto(
    val url: String,
    val method: String,
    val timeout: Long,
    val headers: Map<String, String>,
    val params: Map<String, Any?>?,
    val body: String?
)
