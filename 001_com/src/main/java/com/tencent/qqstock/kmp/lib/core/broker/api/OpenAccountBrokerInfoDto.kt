/*
 * Holds the broker record used for account opening, read from JSON through kotlinx.serialization.
 * It fills in the inherited broker fields and adds two values taken from the JSON keys "status"
 * and "need_jump_wzq". The computed properties turn those raw strings into a status enum and a
 * boolean each time they are read.
 */
package com.tencent.qqstock.kmp.lib.core.broker.api

import kotlinx.serialization.SerialName
import kotlinx.serialization.Serializable

/**
 * Every field has a default, so a JSON object missing any key still decodes. A missing "status"
 * becomes "5" before it reaches OpenAccountStatus.fromValue. isNeedJumpWzq compares the exact
 * string, so "1" gives true, while "true" or " 1" gives false.
 */
@Serializable
data class OpenAccountBrokerInfoDto(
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
 @SerialName("status") val openAccountStatus: String = "5",
 @SerialName("need_jump_wzq") val needJumpWzq: String = "0",
) : BrokerInfoDto() {

 /**
  * 获取开户状态枚举
  */
 val statusEnum: OpenAccountStatus
  get() = OpenAccountStatus.fromValue(openAccountStatus)

 /**
  * needJumpWzq 为 "1" 时返回 true
  */
 val isNeedJumpWzq: Boolean
  get() = needJumpWzq == "1"

}
