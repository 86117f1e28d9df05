/*
 * Holds shared trade settings and flattens them into a string map under short parameter keys.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.api

import kotlinx.serialization.Serializable

/**
 * Trade common params configuration
 */
@Serializable
data class TradeCommonParamsDto(
    val version: String = "new",
    val theme: String,
    val qsId: String,
    val flucShowMode: String,
    val accountMode: String,
    val cdnDomainType: String,
    val h5BuildVersion: String
) {
    /**
     * Convert to Map
     */
    fun toMap(): Map<String, String> = buildMap {
        // buildMap keeps insertion order, so keys iterate as written; an omitted version yields
        // "v" = "new".
        put("v", version)
        put("t", theme)
        put("qsid", qsId)
        put("zd_color", flucShowMode)
        put("account_mode", accountMode)
        put("cdn_domain_type", cdnDomainType)
        put("_buildh5ver", h5BuildVersion)
    }
}
