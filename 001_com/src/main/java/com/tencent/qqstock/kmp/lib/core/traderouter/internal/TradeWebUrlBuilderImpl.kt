/*
 * Assembles a trade page URL from a base URL, query params placed before the '#', search params
 * placed inside the fragment after the hash path, and optional common params. Setters only record
 * state in the fields below and return this for chaining, while build does all the work. It splits
 * the base URL at its first '#', merges the parameters in a fixed priority, and then rejoins body,
 * query and fragment. The builder is not reset after build, and the common-parameter lambda runs
 * on every build while autoAddCommonParams is true.
 */
package com.tencent.qqstock.kmp.lib.core.traderouter.internal

import com.tencent.qqstock.kmp.lib.core.platform.UrlEncoder
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeCommonParamsDto
import com.tencent.qqstock.kmp.lib.core.traderouter.api.TradeWebUrlBuilder

/**
 * 交易页面 URL 构建器实现
 *
 * 使用 lambda 提供公共参数。
 */
internal class TradeWebUrlBuilderImpl(
    private val commonParamsProvider: (brokerId: String?) -> TradeCommonParamsDto
) : TradeWebUrlBuilder {
    private var baseUrl: String = ""
    private var hashPath: String? = null
    /**
     * mutableMapOf creates insertion-ordered maps, and that order sets the order of parameters in
     * the output.
     */
    private val queryParams = mutableMapOf<String, String>()
    private val searchParams = mutableMapOf<String, String>()
    private var brokerId: String? = null
    /**
     * Defaults to true, so common params are added unless a caller turns them off.
     */
    private var autoAddCommonParams: Boolean = true
    private val customCommonParams = mutableMapOf<String, String>()

    override fun setBaseUrl(baseUrl: String): TradeWebUrlBuilder {
        this.baseUrl = baseUrl
        return this
    }

    override fun setHashPath(hashPath: String): TradeWebUrlBuilder {
        this.hashPath = hashPath
        return this
    }

    override fun addQueryParam(key: String, value: String): TradeWebUrlBuilder {
        // Pairs with an empty key or value are dropped without notice, and a repeated key replaces
        // the earlier value.
        if (key.isNotEmpty() && value.isNotEmpty()) {
            queryParams[key] = value
        }
        return this
    }

    override fun addQueryParams(params: Map<String, String>): TradeWebUrlBuilder {
        params.forEach { (key, value) -> addQueryParam(key, value) }
        return this
    }

    override fun addSearchParam(key: String, value: String): TradeWebUrlBuilder {
        if (key.isNotEmpty() && value.isNotEmpty()) {
            searchParams[key] = value
        }
        return this
    }

    override fun addSearchParams(params: Map<String, String>): TradeWebUrlBuilder {
        params.forEach { (key, value) -> addSearchParam(key, value) }
        return this
    }

    override fun setBrokerId(brokerId: String): TradeWebUrlBuilder {
        this.brokerId = brokerId
        return this
    }

    override fun setAutoAddCommonParams(enabled: Boolean): TradeWebUrlBuilder {
        this.autoAddCommonParams = enabled
        return this
    }

    /**
     * This skips the empty check; empty keys or values are filtered out later, when the query
     * string is joined.
     */
    override fun addCustomCommonParams(params: Map<String, String>): TradeWebUrlBuilder {
        customCommonParams.putAll(params)
        return this
    }

    override fun build(): String {
        // An empty base URL yields "" even when params were set.
        if (baseUrl.isEmpty()) return ""

        val (urlBody, originalFragment) = splitUrlAndFragment(baseUrl)
        // Only the keys of the existing query are used, to stop new params from overriding them,
        // and the body is kept whole, its query included.
        val (_, existingQueryParams) = parseUrlQuery(urlBody)
        val finalQueryParams = buildFinalQueryParams(existingQueryParams)

        // 保留 URL 原有的 Query，新参数追加在其后
        val queryString = buildUrlWithQuery(urlBody, finalQueryParams)
        val fragmentPart = buildFragment(originalFragment)

        // The '#' is added only when buildFragment returns something, which requires a non-empty
        // hash path.
        return if (fragmentPart.isNotEmpty()) "$queryString#$fragmentPart" else queryString
    }

    /** URL 基础编码，委托给平台实现 */
    private fun encodeUrlParam(value: String): String = UrlEncoder.encode(value)

    /**
     * 拆分 URL 主体和 Fragment（#hashPath）
     */
    private fun splitUrlAndFragment(url: String): Pair<String, String?> {
        val hashIndex = url.indexOf('#')
        return if (hashIndex >= 0) {
            // Splits at the first '#', so "a#/x#y" gives body "a" and fragment "/x#y". A trailing
            // '#' gives an empty fragment, which later drops the fragment unless hashPath is set.
            Pair(url.substring(0, hashIndex), url.substring(hashIndex + 1))
        } else {
            Pair(url, null)
        }
    }

    /**
     * 解析 URL 中的 Query 参数
     * @return Pair<路径部分, 已存在的参数Map>
     */
    private fun parseUrlQuery(urlBody: String): Pair<String, Map<String, String>> {
        val queryIndex = urlBody.indexOf('?')
        return if (queryIndex >= 0) {
            val path = urlBody.substring(0, queryIndex)
            val queryStr = urlBody.substring(queryIndex + 1)
            val params = mutableMapOf<String, String>()
            queryStr.split("&").forEach { pair ->
                val parts = pair.split("=", limit = 2)
                // Segments without '=' or with an empty key are ignored, so a bare flag such as
                // "debug" does not count as existing and can be appended again. With limit 2,
                // "a=b=c" gives key "a" and value "b=c".
                if (parts.size == 2 && parts[0].isNotEmpty()) {
                    params[parts[0]] = parts[1]
                }
            }
            Pair(path, params)
        } else {
            Pair(urlBody, emptyMap())
        }
    }

    /**
     * 构建最终的 Query 参数
     * 包含：公共参数 + 自定义公共参数 + 用户参数
     */
    private fun buildFinalQueryParams(existingParams: Map<String, String>): Map<String, String> {
        val result = mutableMapOf<String, String>()

        if (autoAddCommonParams) {
            // Later putAll calls win on duplicate keys: user query params override custom common
            // params, which override the provider's common params.
            result.putAll(commonParamsProvider(brokerId).toMap())
        }

        result.putAll(customCommonParams)
        result.putAll(queryParams)

        // 移除 URL 中已存在的参数，保留 URL 原有的值
        existingParams.keys.forEach { key ->
            result.remove(key)
        }

        return result
    }

    /**
     * 构建带 Query 参数的 URL
     */
    private fun buildUrlWithQuery(urlPath: String, newParams: Map<String, String>): String {
        if (newParams.isEmpty()) return urlPath

        val queryString = newParams
            .filter { it.key.isNotEmpty() && it.value.isNotEmpty() }
            .entries.joinToString("&") { "${encodeUrlParam(it.key)}=${encodeUrlParam(it.value)}" }

        val separator = if (baseUrl.contains("?") && !baseUrl.contains("#") || urlPath.contains("?")) "&" else "?"
        // If every param was filtered out, the path is returned with no trailing separator.
        return if (queryString.isNotEmpty()) "$urlPath$separator$queryString" else urlPath
    }

    /**
     * 构建 Fragment 部分
     */
    private fun buildFragment(existingFragment: String?): String {
        // An explicit hashPath replaces the base URL's fragment path; otherwise the part of the
        // existing fragment before '?' is kept.
        val hashPathValue = hashPath ?: existingFragment?.substringBefore('?') ?: ""

        val existingParams = mutableMapOf<String, String>()
        if (existingFragment != null && existingFragment.contains('?')) {
            val queryStart = existingFragment.indexOf('?')
            val queryStr = existingFragment.substring(queryStart + 1)
            queryStr.split("&").forEach { pair ->
                val parts = pair.split("=", limit = 2)
                if (parts.size == 2 && parts[0].isNotEmpty()) {
                    existingParams[parts[0]] = parts[1]
                }
            }
        }

        // This merge runs the other way from the main query: search params overwrite same-named
        // params already in the fragment, so "/trade?x=2" with search param x=5 yields x=5.
        val finalParams = existingParams.toMutableMap()
        finalParams.putAll(searchParams)

        // Every fragment param goes through encodeUrlParam, including those copied from the base
        // URL.
        val queryString = finalParams
            .filter { it.key.isNotEmpty() && it.value.isNotEmpty() }
            .entries.joinToString("&") { "${encodeUrlParam(it.key)}=${encodeUrlParam(it.value)}" }

        return when {
            // With no hash path the whole fragment is dropped, search params included, so search
            // params only appear when there is a hashPath or a fragment in the base URL.
            hashPathValue.isEmpty() -> ""
            queryString.isEmpty() -> hashPathValue
            else -> "$hashPathValue?$queryString"
        }
    }
}
