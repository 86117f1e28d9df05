/*
 * Holds one broker's settings as a flat record of strings and builds it from a JSON object string.
 * fromJson maps snake_case keys onto the fields and falls back to each field's default. The two
 * predicates test market and accountMode by exact string match.
 */
package com.tencent.qqstock.kuikly.pages.usercenter2.components.userasset

import com.tencent.kuikly.core.nvi.serialization.json.JSONObject

/**
 * 券商信息
 */
data class BrokerInfo(
    val dealerCode: String = "",
    val dealerShortName: String = "",
    val market: String = "hs",
    val accountMode: String = "",
    val name: String = "",
    val dealerLogo: String = "",
    val buildH5Ver: String = "",
    val cdnDomainType: String = "",
    val containerApiUrl: String = "",
    val containerAppid: String = "",
    val containerSdkFingerprint: String = "",
    val containerSdkKey: String = "",
    val containerSdkSecret: String = "",
    val containerSdkVersion: String = "",
    val containerType: String = "",
    val desc: String = "",
    val entry: String = "",
    val gmCosignPort: String = "",
    val gmGatewayPort: String = "",
    val gmServer: String = "",
    val gmSwitch: String = "",
    val intro: String = "",
    val isDefault: String = "",
    val jumpH5: String = "",
    val newLogo: String = "",
    val tel: String = "",
    val underMaintain: String = ""
) {
    /**
     * True only for the exact, case-sensitive value "fund"; the default "hs" and an empty market
     * give false.
     */
    fun isFund(): Boolean = market == "fund"

    /**
     * True only when accountMode is exactly "1"; an empty or missing account_mode, or any other
     * value such as "0", gives false.
     */
    fun isMarginAccount(): Boolean = accountMode == "1"

    companion object {
        fun fromJson(json: String?): BrokerInfo {
            // Null and "" skip parsing and yield a record with all defaults: market "hs" and every
            // other field empty.
            if (json.isNullOrEmpty()) return BrokerInfo()
            return try {
                // A malformed string throws here and is caught below, so callers never see a parse
                // exception.
                val obj = JSONObject(json)
                // Each missing key falls back to the same default as the constructor. The "name"
                // key feeds both dealerShortName and name, and "trade_logo" feeds dealerLogo.
                BrokerInfo(
                    dealerCode = obj.optString("dealer_code", ""),
                    dealerShortName = obj.optString("name", ""),
                    market = obj.optString("market", "hs"),
                    accountMode = obj.optString("account_mode", ""),
                    name = obj.optString("name", ""),
                    dealerLogo = obj.optString("trade_logo", ""),
                    buildH5Ver = obj.optString("_buildh5ver", ""),
                    cdnDomainType = obj.optString("cdn_domain_type", ""),
                    containerApiUrl = obj.optString("container_api_url", ""),
                    containerAppid = obj.optString("container_appid", ""),
                    containerSdkFingerprint = obj.optString("container_sdk_fingerprint", ""),
                    containerSdkKey = obj.optString("container_sdk_key", ""),
                    containerSdkSecret = obj.optString("container_sdk_secret", ""),
                    containerSdkVersion = obj.optString("container_sdk_version", ""),
                    containerType = obj.optString("container_type", ""),
                    desc = obj.optString("desc", ""),
                    entry = obj.optString("entry", ""),
                    gmCosignPort = obj.optString("gm_cosign_port", ""),
                    gmGatewayPort = obj.optString("gm_gateway_port", ""),
                    gmServer = obj.optString("gm_server", ""),
                    gmSwitch = obj.optString("gm_switch", ""),
                    intro = obj.optString("intro", ""),
                    isDefault = obj.optString("is_default", ""),
                    jumpH5 = obj.optString("jumph5", ""),
                    newLogo = obj.optString("new_logo", ""),
                    tel = obj.optString("tel", ""),
                    underMaintain = obj.optString("under_maintain", "")
                )
            } catch (e: Exception) {
                // Any failure gives the same all-default record as empty input, so callers cannot
                // tell bad JSON from no JSON.
                BrokerInfo()
            }
        }
    }
}
