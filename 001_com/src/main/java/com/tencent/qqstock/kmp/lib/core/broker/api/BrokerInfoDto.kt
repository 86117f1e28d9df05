/*
 * Defines the shared serializable shape of broker entries as a sealed base class. Subclasses
 * supply the raw string fields, and the base derives boolean flags and a container-type enum from
 * them each time they are read.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

import kotlinx.serialization.Serializable

/**
 * 券商分区信息基类（密封类）。
 *
 * 子类为 BoundBrokerInfoDto 与 OpenAccountBrokerInfoDto。
 */
@Serializable
sealed class BrokerInfoDto {
    /**
     * Only dealerCode, brokerName, containerType, gmSwitch, supportAutoGetTel and underMaintain
     * are non-null; every other field may be absent.
     */
    abstract val dealerCode: String
    abstract val brokerName: String
    abstract val brokerEntry: String?
    abstract val brokerTel: String?
    abstract val containerType: String
    abstract val containerApiUrl: String?
    abstract val containerAppId: String?
    abstract val containerSdkKey: String?
    abstract val containerSdkSecret: String?
    abstract val containerSdkVersion: String?
    abstract val containerSdkFingerprint: String?
    abstract val tradeLogo: String?
    abstract val newLogo: String?
    abstract val brokerIntro: String?
    abstract val brokerDesc: String?
    abstract val offlineServicePhone: String?
    abstract val offlineDownloadUrl: String?
    abstract val offlineContent: String?
    abstract val gmSwitch: String
    /**
     * These server and port fields are nullable independently of gmSwitch, so isGmEnabled being
     * true does not ensure that they are set.
     */
    abstract val gmServer: String?
    abstract val gmGatewayPort: String?
    abstract val gmCosignPort: String?
    abstract val supportAutoGetTel: String
    /**
     * underMaintain, like gmSwitch and supportAutoGetTel, becomes true below only when it equals
     * "1"; "true" and "0" both read as false.
     */
    abstract val buildH5Ver: String?
    abstract val cdnDomainType: String?
    abstract val underMaintain: String

    /** 是否维护中 */
    val isUnderMaintain: Boolean get() = underMaintain == "1"

    /** 是否支持自动获取手机号 */
    val isSupportAutoGetTel: Boolean get() = supportAutoGetTel == "1"

    /** GM 开关是否开启 */
    val isGmEnabled: Boolean get() = gmSwitch == "1"

    /** 容器类型枚举 */
    val containerTypeEnum: ContainerType get() = ContainerType.fromValue(containerType)
}
