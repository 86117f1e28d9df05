package com.tencent.qqstock.kmp.lib.safecontainer.permission.internal

import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionConfigProvider
import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionPolicyEngine
import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionResult
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext

/**
 * 权限策略引擎实现，使用域名白名单策略判断 URL 的 JSAPI 访问权限。
 *
 * 设计要点：
 * - 每次检查都主动调用 [PermissionConfigProvider.fetchRemoteConfig] 获取最新配置。
 * - 远端配置获取失败或不可用时自动回退到本地默认白名单。
 */
internal class PermissionPolicyEngineImpl(
    private val pluginContext: PluginContext
) : PermissionPolicyEngine {

    companion object {
        private const val TAG = "PermissionPolicyEngine"
    }

    /**
     * 配置来源标记，用于日志输出和事件统计。
     */
    private enum class ConfigSource { REMOTE, LOCAL }

    /**
     * 配置提供者，由 [setConfigProvider] 注入。
     */
    private var configProvider: PermissionConfigProvider? = null

    /**
     * 内置绕过 API 集合（小写）。这些 API 由宿主层直接处理，不受白名单限制。
     */
    private val builtinPassthroughApis = setOf("config", "caniuse")

    /**
     * 注入配置提供者。
     */
    internal fun setConfigProvider(provider: PermissionConfigProvider) {
        // The provider is optional, and until it is set every check falls back to the local
        // config.
        this.configProvider = provider
    }

    // region PermissionPolicyEngine 实现

    /**
     * 检查 URL 是否在白名单域名中。
     *
     * @param url 完整 URL
     * @return true 表示白名单中的域名，允许打开
     */
    override fun canOpenUrl(url: String): Boolean {
        val host = extractHost(url) ?: return false

        // canOpenUrl uses dot-boundary matching over every key, while the JSAPI checks look keys
        // up exactly, walking up one suffix at a time.
        val (configMap, _) = fetchConfig()

        val isAllowed = configMap.keys.any { domain ->
            isHostMatched(host, domain)
        }
        if (!isAllowed) {
            pluginContext.reportEvent(
                "trade_url_open_denied",
                mapOf("url" to url, "host" to host)
            )
        }
        return isAllowed
    }

    /**
     * 验证页面域名是否在白名单。验证失败时上报事件。
     *
     * @param host 页面域名
     * @return 授权结果；当 host 为空时返回拒绝并记录警告日志
     */
    override fun startVerify(host: String): PermissionResult {
        // Empty hosts are rejected before the config is fetched, so no fetch or parse event is
        // reported.
        if (host.isEmpty()) {
            pluginContext.logWarn(TAG, "startVerify denied: host is empty")
            pluginContext.reportEvent(
                "trade_start_verify_denied",
                mapOf("host" to host, "reason" to "empty")
            )
            return PermissionResult.denied("Host is empty.")
        }

        val config = resolveHostConfig(host)
        if (config != null) {
            return PermissionResult.granted()
        }

        pluginContext.logWarn(TAG, "startVerify denied: host=$host not matched")
        pluginContext.reportEvent(
            "trade_start_verify_denied",
            mapOf("host" to host, "reason" to "not_matched")
        )
        return PermissionResult.denied("Host '$host' is not in any config.")
    }

    /**
     * 检查 JSAPI 权限。拒绝时上报事件 trade_jsapi_permission_limit。
     *
     * @param jsApiName JSAPI 名称，如 share、sign、pay
     * @param host      请求页面域名
     * @return 授权结果；当 host 为空时返回拒绝并携带失败原因
     */
    override fun checkJsApiPermission(jsApiName: String, host: String): PermissionResult {
        if (host.isEmpty()) {
            return PermissionResult.denied("Host is empty.")
        }

        // 内置绕过：宿主层处理的 API，不受白名单限制
        val apiLower = jsApiName.lowercase()
        if (apiLower in builtinPassthroughApis) {
            return PermissionResult.granted()
        }

        // The source is read only to put it in the denial log.
        val (configMap, source) = fetchConfig()
        val matchedConfig = matchConfigBySuffix(host, configMap)

        // 域名在白名单中，放行所有 API
        val isWhitelisted = matchedConfig?.isInDomainWhiteList == true
        if (isWhitelisted) {
            return PermissionResult.granted()
        }

        // A null matchedConfig means the host matched no key and is denied, unless the API is one
        // of the passthrough APIs.
        val authPassed = matchedConfig?.checkApiAuth(jsApiName) == true
        if (!authPassed) {
            val sourceName = source.name.lowercase()
            pluginContext.logWarn(TAG, "host($host) $jsApiName check failed, configSource=$sourceName.")
            pluginContext.reportEvent(
                "trade_jsapi_permission_limit",
                mapOf("api" to jsApiName, "host" to host)
            )
            return PermissionResult.denied("JSAPI '$jsApiName' is not permitted for host '$host'.")
        }
        return PermissionResult.granted()
    }

    // endregion

    // region 私有方法

    /**
     * 获取配置：通过 [PermissionConfigProvider] 获取远端配置；未设置 Provider、
     * Provider 返回 null 或获取异常时回退到本地。
     *
     * **远端配置（Map&lt;domain, Map&lt;"jsApi", List&lt;String&gt;&gt;&gt;）**
     * - 记录 `trade_remote_white_list_parse` 事件
     * - 按各域名的 `jsApi` 字段解析，见 [parseRawConfig]
     *
     * **本地配置（[DefaultWebSiteConfig]）**
     * - 记录 `trade_local_white_list_parse` 事件
     *
     * @return 配置映射和配置来源的 Pair
     */
    private fun fetchConfig(): Pair<Map<String, WebSiteConfig>, ConfigSource> {
        // Every call fetches again with no caching, so each check costs one provider call and one
        // parse event.
        val remoteConfig = try {
            configProvider?.fetchRemoteConfig()
        } catch (e: Exception) {
            pluginContext.logWarn(TAG, "Fetch remote config failed: ${e.message}")
            pluginContext.reportException(e, "fetchRemoteConfig")
            pluginContext.reportEvent("trade_remote_config_fetch_exception", mapOf(
                "error" to (e.message ?: "unknown")
            ))
            // A provider exception is treated like a null result, so the check proceeds on the
            // local defaults and does not throw.
            null
        }

        // An empty remote map still counts as remote and does not fall back, so every host is then
        // denied.
        if (remoteConfig != null) {
            pluginContext.reportEvent("trade_remote_white_list_parse")
            return Pair(parseRawConfig(remoteConfig), ConfigSource.REMOTE)
        }

        pluginContext.reportEvent("trade_local_white_list_parse")
        return Pair(DefaultWebSiteConfig.get(), ConfigSource.LOCAL)
    }

    /**
     * 按域名后缀匹配配置，从 host 逐段向上层匹配。
     *
     * 例如 host 为 `www.sub.example` 时，依次尝试：
     * `www.sub.example` → `.sub.example` → `.example`
     *
     * @param host 待匹配的域名
     * @param configMap 域名配置映射
     * @return 匹配到的配置，未匹配到返回 null
     */
    private fun matchConfigBySuffix(host: String, configMap: Map<String, WebSiteConfig>): WebSiteConfig? {
        var current = host
        // The loop always shortens current, so it ends even when no key matches.
        while (current.isNotEmpty()) {
            val config = configMap[current]
            if (config != null) return config

            // 向上扩展匹配区间：去掉前导点或第一个点之前的部分
            if (current.startsWith(".")) {
                current = current.substring(1)
            }
            val dotIndex = current.indexOf('.')
            // A single label with no dot ends the search, so a bare top-level key such as "com" is
            // never tried.
            if (dotIndex < 0) return null
            current = current.substring(dotIndex)
        }
        return null
    }

    /**
     * 解析 host 对应的配置，用于 [startVerify]。
     */
    private fun resolveHostConfig(host: String): WebSiteConfig? {
        val (configMap, _) = fetchConfig()
        return matchConfigBySuffix(host, configMap)
    }

    /**
     * 从 URL 中提取 host 部分。
     *
     * @param url 完整 URL
     * @return host 字符串，解析失败返回 null
     */
    private fun extractHost(url: String): String? {
        // The part after "://" is kept, so a URL without a scheme separator yields null and
        // canOpenUrl denies it.
        val scheme = url.substringAfter("://", "")
        if (scheme.isEmpty()) return null
        val authority = scheme.substringBefore("/")
            .substringBefore("?")
            .substringBefore("#")
            .substringBefore("\\")
        return authority.substringAfterLast("@").substringBefore(":")
    }

    /**
     * 判断 host 是否等于白名单域名或为其子域名（按点分段边界匹配）。
     */
    private fun isHostMatched(host: String, domain: String): Boolean {
        // An empty key would otherwise turn into suffix "." and match almost any host.
        if (domain.isEmpty()) return false
        if (host == domain) return true
        // Matching on a dot boundary keeps "badexample.com" from matching domain "example.com",
        // while "m.example.com" does match.
        val suffix = if (domain.startsWith(".")) domain else ".$domain"
        return host.endsWith(suffix)
    }

    /**
     * 将远端原始配置（Map&lt;domain, Map&lt;String, List&lt;String&gt;&gt;&gt;）解析为 Map&lt;domain, WebSiteConfig&gt;。
     *
     * - `jsApi` 字段不存在或为空列表 → `isInDomainWhiteList = true`，所有 JSAPI 放行
     * - `jsApi` 字段非空 → `isInDomainWhiteList = false`，仅放行列表中的 JSAPI
     *
     * @param raw 远端配置原始数据
     * @return 标准化的域名配置映射
     */
    private fun parseRawConfig(raw: Map<String, Map<String, List<String>>>): Map<String, WebSiteConfig> {
        // Keys are used exactly as given, so a leading dot in a key decides which hosts the suffix
        // walk can reach.
        return raw.mapValues { (_, value) ->
            val jsApis = value["jsApi"] ?: emptyList()
            WebSiteConfig(
                jsApis = jsApis,
                isInDomainWhiteList = jsApis.isEmpty()
            )
        }
    }

    // endregion
}
