package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * 交易请求执行器接口
 * 调用 TradeRequest.execute() 时委托执行。
 */
fun interface TradeRequestExecutor {
    /**
     * This receives the whole builder and reads its state through internal members.
     */
    suspend fun execute(request: TradeRequest): TradeResponseDto
}
