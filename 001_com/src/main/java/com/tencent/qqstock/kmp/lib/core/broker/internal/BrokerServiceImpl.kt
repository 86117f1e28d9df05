/*
 * Answers broker lookups by reading broker lists from the native bridge adapter, either the bound
 * brokers or the brokers open for account opening. Lookups by dealer code or by URL domain search
 * the bound list first and fall back to the open-account list. getBroker chains the two lookups,
 * trying the code before the URL. No state is kept, so each lookup reads the lists from the
 * adapter again.
 */
package com.tencent.qqstock.kmp.lib.core.broker.internal

import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.BrokerService
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.native_.bridge.BrokerBridgeAdapter
import com.tencent.qqstock.kmp.lib.core.platform.Url

/**
 * BrokerService 实现
 *
 * 通过 BrokerBridgeAdapter 从原生层获取券商信息
 *
 * @see BrokerService
 * @see BrokerBridgeAdapter
 */
class BrokerServiceImpl(private val bridgeAdapter: BrokerBridgeAdapter) : BrokerService {

    override fun getCurrentBroker(): BoundBrokerInfoDto? {
        return bridgeAdapter.getBoundBrokerInfo()
    }

    override fun getBoundBrokers(): List<BoundBrokerInfoDto> {
        // A null list from the adapter becomes an empty list, so the lookups below never deal with
        // null.
        return bridgeAdapter.getBoundBrokerInfoList() ?: emptyList()
    }

    fun getOpenAccountBrokers(): List<OpenAccountBrokerInfoDto> {
        return bridgeAdapter.getOpenAccountBrokerInfoList() ?: emptyList()
    }

    fun isBrokerBound(dealerCode: String): Boolean {
        return getBoundBrokers().any { it.dealerCode == dealerCode }
    }

    override fun getBrokerByCode(dealerCode: String): BrokerInfoDto? {
        // 先在已绑定券商中查找
        getBoundBrokers().find { it.dealerCode == dealerCode }?.let { return it }
        // 再在待开户券商中查找
        return getOpenAccountBrokers().find { it.dealerCode == dealerCode }
    }

    fun getBrokerByUrl(url: String): BrokerInfoDto? {
        // Only the parsed domains are compared, so URLs with different paths on the same domain
        // match the same broker.
        val targetDomain = Url(url).domain
        if (targetDomain == null) {
            // url 推导不出 domain 的话就直接返回 null
            return null
        }
        // Brokers with no entry URL are skipped; if a bound broker and an open-account broker
        // share the domain, the bound one is returned.
        return getBoundBrokers().find { broker ->
            val entryUrl = broker.brokerEntry
            entryUrl != null && Url(entryUrl).domain == targetDomain
        } ?: getOpenAccountBrokers().find { broker ->
            val entryUrl = broker.brokerEntry
            entryUrl != null && Url(entryUrl).domain == targetDomain
        }
    }

    fun getBroker(dealerCode: String?, url: String?): BrokerInfoDto? {
        // 先尝试通过 dealerCode 查找，找到就返回，找不到就继续下一步
        if (!dealerCode.isNullOrEmpty()) {
            // A code that matches nothing does not end the lookup; the URL is still tried.
            getBrokerByCode(dealerCode)?.let { return it }
        }

        // 再尝试通过 url 查找
        if (!url.isNullOrEmpty()) {
            // Empty strings are treated the same as null, so "" for both arguments returns null.
            return getBrokerByUrl(url)
        }

        return null
    }
}
