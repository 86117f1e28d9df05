/*
 * Provides lookups for the bound broker, the bound broker list and the open-account broker list;
 * every result may be null.
 */
package com.tencent.qqstock.kmp.lib.core.native_.bridge

import com.tencent.qqstock.kmp.lib.core.broker.api.BoundBrokerInfoDto
import com.tencent.qqstock.kmp.lib.core.broker.api.OpenAccountBrokerInfoDto

interface BrokerBridgeAdapter {
    fun getBoundBrokerInfo(): BoundBrokerInfoDto?
    fun getBoundBrokerInfoList(): List<BoundBrokerInfoDto>?
    fun getOpenAccountBrokerInfoList(): List<OpenAccountBrokerInfoDto>?
}
