/*
 * Fluent interface for assembling a trade web URL: every setter and adder returns a
 * TradeWebUrlBuilder so calls chain, and build returns the finished string. Its options match the
 * fields of TradeRouteConfigDto, except title.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.api

interface TradeWebUrlBuilder {
    fun setBaseUrl(baseUrl: String): TradeWebUrlBuilder
    fun setHashPath(hashPath: String): TradeWebUrlBuilder
    fun addQueryParam(key: String, value: String): TradeWebUrlBuilder
    fun addQueryParams(params: Map<String, String>): TradeWebUrlBuilder
    fun addSearchParam(key: String, value: String): TradeWebUrlBuilder
    fun addSearchParams(params: Map<String, String>): TradeWebUrlBuilder
    fun setBrokerId(brokerId: String): TradeWebUrlBuilder
    fun setAutoAddCommonParams(enabled: Boolean): TradeWebUrlBuilder
    fun addCustomCommonParams(params: Map<String, String>): TradeWebUrlBuilder
    fun build(): String
}
