package com.tencent.qqstock.kmp.lib.safecontainer.permission.api

/**
 * 远程权限配置数据源。
 */
public fun interface PermissionConfigProvider {

    /**
     * 拉取远程配置。
     */
    public fun fetchRemoteConfig(): Map<String, Map<String, List<String>>>?
}
