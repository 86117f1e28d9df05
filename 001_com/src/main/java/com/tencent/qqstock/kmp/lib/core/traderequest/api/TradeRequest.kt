/*
 * Collects the parts of one trade HTTP request through chained setters, each of which returns the
 * same instance, and passes itself to the injected TradeRequestExecutor when execute() is called.
 * Parameters are stored as JsonElement values and converted back to plain values by the internal
 * buildRequestParams. That method joins the broker base URL with path, adds the cookie and
 * optional code, and produces a TradeRequestParamsDto. State is mutable and is not reset after
 * execute(), so a reused instance keeps every earlier header and param.
 */
package com.tencent.qqstock.kmp.lib.core.traderequest.api

import com.tencent.qqstock.kmp.lib.core.platform.Url
import kotlinx.serialization.json.JsonElement
import kotlinx.serialization.json.JsonPrimitive
import kotlinx.serialization.json.booleanOrNull
import kotlinx.serialization.json.doubleOrNull
import kotlinx.serialization.json.longOrNull

/**
 * TradeRequest 构建器
 * 链式调用构建请求参数，execute() 委托给 TradeRequestExecutor 执行
 *
 * 使用方式：
 * ```
 * tradeRequestService.newRequest()
 *     .brokerId("xxx")
 *     .path("/trade/query")
 *     .method(HttpMethod.POST)
 *     .param("key", "value")
 *     .execute()
 * ```
 */
class TradeRequest internal constructor(
    private val executor: TradeRequestExecutor
) {
    /**
     * Can be read within this module but set only through brokerId(). It stays null if that method
     * is never called.
     */
    internal var brokerId: String? = null
        private set
    /**
     * The empty default is rejected by execute(), so path() must be called first.
     */
    internal var path: String = ""
        private set
    private var method: HttpMethod = HttpMethod.GET
    private val headers: MutableMap<String, String> = mutableMapOf()
    /**
     * A repeated key overwrites the earlier value, whether it was set through param() or params().
     */
    private val params: MutableMap<String, JsonElement> = mutableMapOf()
    private var body: String? = null
    private var timeout: Long = DEFAULT_TIMEOUT
    private var sessionExpiredValidator: SessionExpiredValidator? = null

    /** 供同模块获取 sessionExpiredValidator（internal 可见） */
    internal fun getSessionExpiredValidator(): SessionExpiredValidator? = sessionExpiredValidator

    fun brokerId(brokerId: String) = apply { this.brokerId = brokerId }
    fun path(path: String) = apply { this.path = path }
    fun method(method: HttpMethod) = apply { this.method = method }
    fun header(key: String, value: String) = apply { headers[key] = value }
    fun headers(headers: Map<String, String>) = apply { this.headers.putAll(headers) }
    fun param(key: String, value: String) = apply { params[key] = JsonPrimitive(value) }
    fun param(key: String, value: Int) = apply { params[key] = JsonPrimitive(value) }
    fun param(key: String, value: Long) = apply { params[key] = JsonPrimitive(value) }
    fun param(key: String, value: Double) = apply { params[key] = JsonPrimitive(value) }
    fun param(key: String, value: Boolean) = apply { params[key] = JsonPrimitive(value) }
    fun param(key: String, value: JsonElement) = apply { params[key] = value }
    /**
     * Dispatches on the runtime type of each value. Any other type falls back to its toString();
     * for example, a Float 1.5f is stored as the string "1.5".
     */
    fun params(params: Map<String, Any>) = apply {
        params.forEach { (key, value) ->
            when (value) {
                is String -> param(key, value)
                is Int -> param(key, value)
                is Long -> param(key, value)
                is Double -> param(key, value)
                is Boolean -> param(key, value)
                is JsonElement -> param(key, value)
                else -> param(key, value.toString())
            }
        }
    }
    fun body(body: String) = apply { this.body = body }
    fun timeout(timeout: Long) = apply { this.timeout = timeout }

    /** 设置 Session 过期验证器 */
    fun sessionExpiredValidator(validator: SessionExpiredValidator) =
        apply { this.sessionExpiredValidator = validator }

    /**
     * 执行请求
     * 委托给注入的 TradeRequestExecutor 执行，path 不能为空
     */
    suspend fun execute(): TradeResponseDto {
        // Only path is checked here. An empty path throws IllegalArgumentException before the
        // executor runs, while brokerId may still be null.
        require(path.isNotEmpty()) { "path is required" }
        return executor.execute(this)
    }

    // ────────────────────────────────────────────────────────
    // 内部方法
    // ────────────────────────────────────────────────────────

    /**
     * 构建请求参数 DTO
     *
     * 使用 Url.baseUrl 提取 baseUrl 后拼接 path；cookie 非空时写入 "Cookie" header；
     * code 非空时向 params 追加 code 与 channel。
     *
     * @param baseUrl 请求的基础 URL
     * @param cookie 当前执行请求使用的会话 Cookie
     * @param code 可选的 code 参数
     */
    internal fun buildRequestParams(baseUrl: String, cookie: String, code: String? = null): TradeRequestParamsDto {
        // 使用 Url 解析 baseUrl 后拼接 path
        val fullUrl = buildFullUrl(baseUrl, path)

        // Cookie 写入 headers
        val mergedHeaders = headers.toMutableMap().apply {
            // An empty cookie adds no header. A non-empty cookie replaces any "Cookie" header that
            // was set through header().
            if (cookie.isNotEmpty()) put("Cookie", cookie)
        }

        // 将 JsonElement 转换回 Any
        val convertedParams: MutableMap<String, Any?>? = if (params.isNotEmpty()) {
            // Converts each value back: the String "1" stays a String because isString is tested
            // first, while the Int 5 comes back as the Long 5.
            params.mapValues { jsonElementToAny(it.value) }.toMutableMap()
        } else {
            mutableMapOf()
        }

        // code 非空时合并到 params
        if (!code.isNullOrEmpty()) {
            // "code" and "channel" overwrite any user params with the same keys. "channel" is
            // always the Int 1.
            convertedParams?.apply {
                put("code", code)
                put("channel", 1)
            }
        }

        // An empty map becomes null, so a request with no params and no code produces params =
        // null.
        return TradeRequestParamsDto(
            url = fullUrl,
            method = method.name,
            timeout = timeout,
            headers = mergedHeaders,
            params = convertedParams?.takeIf { it.isNotEmpty() },
            body = body
        )
    }

    /** 将 JsonElement 转换回 Any */
    private fun jsonElementToAny(element: JsonElement): Any = when (element) {
        is JsonPrimitive -> {
            // Order matters: strings first, then boolean, long and double. A JsonNull matches none
            // of these and becomes the string "null", and 2.0 fails longOrNull, so it becomes the
            // Double 2.0.
            when {
                element.isString -> element.content
                element.booleanOrNull != null -> element.booleanOrNull!!
                element.longOrNull != null -> element.longOrNull!!
                element.doubleOrNull != null -> element.doubleOrNull!!
                else -> element.content
            }
        }
        else -> element.toString()
    }

    /**
     * 拼接完整 URL。
     *
     * 取 Url(brokerEntry).baseUrl（为空时用空字符串），path 不以 "/" 开头时补上 "/"。
     *
     * @param brokerEntry 券商入口 URL
     * @param path 请求路径（如 "/trade/query"）
     */
    private fun buildFullUrl(brokerEntry: String, path: String): String {
        // When Url.baseUrl is null, the result is only the normalized path, for example
        // "/trade/query".
        val base = Url(brokerEntry).baseUrl ?: ""
        // A path without a leading slash gains one, so "trade/query" becomes "/trade/query"; an
        // existing leading slash is left as is.
        val normalizedPath = if (!path.startsWith('/')) "/$path" else path
        return "$base$normalizedPath"
    }

    companion object {
        /**
         * Used until timeout() is called, and passed through unchanged to
         * TradeRequestParamsDto.timeout.
         */
        private const val DEFAULT_TIMEOUT = 30000L
    }
}
