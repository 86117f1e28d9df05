package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeRequestParamsDto
import com.tencent.qqstock.kmp.lib.core.traderequest.api.TradeSessionDto

/**
 * 交易请求会话桥接接口
 *
 * 由宿主平台实现，KMP 端通过此接口完成会话管理与网络请求，响应为字符串。
 */

interface TradeRequestBridgeAdapter {
    /**
     * 交易网络请求
     * @param brokerCode 券商代码
     * @param request 请求参数
     * @return 响应字符串
     */
    suspend fun sendRequest(brokerCode: String, request: TradeRequestParamsDto): String?

    /**
     * 获取验证码
     * @param brokerCode 券商代码
     * @param domain 域名
     * @return 验证码字符串，可能为 null
     */
    suspend fun getCode(brokerCode: String, domain: String): String?

    /**
     * 从宿主获取指定券商与账户模式的会话
     */
    fun getSessionFromHost(brokerCode: String, accountMode: String): TradeSessionDto?

    /**
     * 将会话同步到宿主
     */
    fun syncSessionToHost(brokerCode: String, accountMode: String, session: TradeSessionDto)

    /**
     * 清理宿主中的会话
     */
    fun clearSessionFromHost(brokerCode: String, accountMode: String)
}
