/*
 * Serializable trade web route: base URL (empty by default), optional hash path, query and search
 * maps, broker id and title, plus common-parameter options, auto-adding on by default.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.api

import kotlinx.serialization.Serializable

@Serializable
data class TradeRouteConfigDto(
    val baseUrl: String = "",
    val hashPath: String? = null,
    val queryParams: Map<String, String>? = null,
    val searchParams: Map<String, String>? = null,
    val brokerId: String? = null,
    val title: String? = null,
    val autoAddCommonParams: Boolean = true,
    val customCommonParams: Map<String, String>? = null
)
