package com.tencent.qqstock.kmp.lib.core.broker.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * 已绑定券商信息 DTO
 *
 * 账户相关：
 * - isDefault: 该绑定是否为默认账户展示（0 否 / 1 是）
 * - accountMode: 账户类型 0 普通 / 1 两融
 */
@Serializable
data class BoundBrokerInfoDto(
    override val dealerCode: String = "",
    override val brokerName: String = "",
    override val brokerEntry: String? = null,
    override val tradeLogo: String? = null,
    override val newLogo: String? = null,
    override val underMaintain: String = "0",
    override val buildH5Ver: String? = null,
    override val supportAutoGetTel: String = "0",
    override val brokerTel: String? = null,
    override val brokerDesc: String? = null,
    override val brokerIntro: String? = null,
    override val cdnDomainType: String? = null,
    override val containerType: String = "0",
    override val containerAppId: String? = null,
    override val containerApiUrl: String? = null,
    override val containerSdkKey: String? = null,
    override val containerSdkSecret: String? = null,
    override val containerSdkFingerprint: String? = null,
    override val containerSdkVersion: String? = null,
    override val gmSwitch: String = "0",
    override val gmServer: String? = null,
    override val gmGatewayPort: String? = null,
    override val gmCosignPort: String? = null,
    override val offlineContent: String? = null,
    override val offlineDownloadUrl: String? = null,
    override val offlineServicePhone: String? = null,
    /** 绑定账户是否为默认账户展示：0 否 / 1 是 */
    @SerialName("is_default") val isDefault: String = "0",
    /** 账户类型：0 普通 / 1 两融 */
    @SerialName("account_mode") val accountMode: String = "0",
) : BrokerInfoDto() {
    /** 是否为默认账户 */
    fun isDefaultBroker(): Boolean = isDefault == "1"
    /** 账户类型枚举 */
    fun getAccountModeEnum(): AccountMode = AccountMode.fromValue(accountMode)
    /** 是否为两融账户 */
    fun isMarginAccount(): Boolean = accountMode == "1"
}
