package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * 交易请求服务接口
 *
 * 通过 newRequest() 创建新的 TradeRequest 构建器。
 */
interface TradeRequestService {
    /**
     * Each call returns a fresh builder, so state is not shared between requests.
     */
    fun newRequest(): TradeRequest
}
