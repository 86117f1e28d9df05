package com.tencent.qqstock.kmp.lib.safecontainer

import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionConfigProvider

/**
 * 容器配置，在 [SafeContainerService.initialize] 时传入。
 *
 * @property permissionConfigProvider 可选的远程配置提供者，存在时注入权限引擎。
 */
public data class SafeContainerConfig(
    val permissionConfigProvider: PermissionConfigProvider? = null
)
