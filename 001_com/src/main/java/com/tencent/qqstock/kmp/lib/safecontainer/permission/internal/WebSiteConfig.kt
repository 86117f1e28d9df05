package com.tencent.qqstock.kmp.lib.safecontainer.permission.internal

/**
 * 白名单网站配置，用于判断特定域名的 JSAPI 权限。
 *
 * @property jsApis 该域名允许调用的 JSAPI 名称列表。空列表表示不限制。
 * @property isInDomainWhiteList 该域名是否在白名单中
 */
internal data class WebSiteConfig(
    val jsApis: List<String>,
    val isInDomainWhiteList: Boolean
) {

    /**
     * 检查给定的 [jsApiName] 是否在该域名的允许列表中。
     *
     * @param jsApiName JSAPI 名称（如 share、sign、pay），大小写不敏感
     * @return true 表示该域名允许调用此 JSAPI
     */
    fun checkApiAuth(jsApiName: String): Boolean {
        if (isInDomainWhiteList) {
            return true
        }
        // An empty list allows everything even when the whitelist flag is false.
        if (jsApis.isEmpty()) {
            return true
        }
        // Names are compared case-insensitively, so "Share" matches "share".
        return jsApis.any { it.equals(jsApiName, ignoreCase = true) }
    }

    companion object {
        /**
         * EMPTY still allows all APIs through checkApiAuth, because its list is empty.
         */
        val EMPTY = WebSiteConfig(jsApis = emptyList(), isInDomainWhiteList = false)
    }
}
