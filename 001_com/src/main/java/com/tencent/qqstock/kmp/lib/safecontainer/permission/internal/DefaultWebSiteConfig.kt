/*
 * Returns an empty map, so no domain has a local whitelist entry.
 */
package com.tencent.qqstock.kmp.lib.safecontainer.permission.internal

/**
 * 本地兜底的域名白名单配置：远端配置拉取不到时使用。
 *
 * 本地不内置任何域名，远端配置到达前所有域名都按未授权处理。
 */
internal object DefaultWebSiteConfig {

    fun get(): Map<String, WebSiteConfig> = emptyMap()
}
