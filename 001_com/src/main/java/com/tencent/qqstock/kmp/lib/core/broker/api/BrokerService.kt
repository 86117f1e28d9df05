/*
 * Read-only broker lookups; the current broker and a code lookup may return null.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

interface BrokerService {

    // 获取所有已绑定的券商
    fun getBoundBrokers(): List<BoundBrokerInfoDto>

    // 获取当前券商
    fun getCurrentBroker(): BoundBrokerInfoDto?

    // 根据券商代码获取券商信息
    fun getBrokerByCode(dealerCode: String): BrokerInfoDto?
}
