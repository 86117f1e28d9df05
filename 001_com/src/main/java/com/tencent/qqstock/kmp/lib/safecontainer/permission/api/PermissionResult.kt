package com.tencent.qqstock.kmp.lib.safecontainer.permission.api

/**
 * 权限校验结果。
 *
 * @property isGranted       校验是否通过
 * @property deniedReason    拒绝原因描述，通过时为 `null`
 */
public data class PermissionResult(
    val isGranted: Boolean,
    val deniedReason: String? = null
) {
    /**
     * granted() always has a null deniedReason. denied() always carries a non-null reason, so
     * deniedReason is non-null exactly when isGranted is false.
     */
    public companion object {
        /** 校验通过的结果实例。 */
        public fun granted(): PermissionResult = PermissionResult(true)

        /** 校验拒绝的结果实例，需提供拒绝原因。 */
        public fun denied(reason: String): PermissionResult = PermissionResult(false, reason)
    }
}
