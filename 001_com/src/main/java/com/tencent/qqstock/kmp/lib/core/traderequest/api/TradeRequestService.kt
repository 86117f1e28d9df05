/*
 * Creates TradeRequest builders, looks up and clears sessions keyed by broker code and account
 * mode, and sets a default session-expiry validator.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.api

/**
 * 交易请求服务接口
 *
 * 通过 newRequest() 创建新的 TradeRequest 构建器。
 */
interface TradeRequestService {
    fun newRequest(): TradeRequest

    fun getSession(brokerCode: String, accountMode: String): TradeSessionDto?

    fun clearSession(brokerCode: String, accountMode: String)

    fun clearAllSessions()

    fun setDefaultSessionExpiredValidator(validator: SessionExpiredValidator)
}
