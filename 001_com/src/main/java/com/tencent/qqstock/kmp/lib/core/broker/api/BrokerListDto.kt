/*
 * Serializable broker list response; every key has a default, so absent lists decode as empty and
 * an absent H5 entry or bkd config as null.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

@Serializable
data class BrokerListDto(
    // 已绑定的券商列表
    @SerialName("has_bind")
    val boundBrokers: List<BoundBrokerInfoDto> = emptyList(),
    // 可开户的券商列表
    @SerialName("can_bind")
    val openAccountBrokers: List<OpenAccountBrokerInfoDto> = emptyList(),
    // H5入口
    @SerialName("h5_entry")
    val h5Entry: String? = null,
    // bkd 配置
    @SerialName("bkd_config")
    val bkdConfig: BkdConfigDto? = null
) {
    // 是否有已绑定的券商
    val hasBoundBroker: Boolean
        get() = boundBrokers.isNotEmpty()

    // 获取默认券商（优先默认券商，否则第一个）
    fun getDefaultBroker(): BoundBrokerInfoDto? {
        // Falls back to the first bound broker when none is flagged default, so it returns null
        // only when boundBrokers is empty.
        return boundBrokers.firstOrNull { it.isDefaultBroker() } ?: boundBrokers.firstOrNull()
    }
}
