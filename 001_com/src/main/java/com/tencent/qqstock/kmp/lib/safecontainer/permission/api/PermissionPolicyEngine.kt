package com.tencent.qqstock.kmp.lib.safecontainer.permission.api

/**
 * 权限策略引擎。
 *
 * 提供三类判定：
 * - [startVerify]：业务域（host）是否允许
 * - [canOpenUrl]：URL 是否允许打开
 * - [checkJsApiPermission]：指定 JSAPI 是否允许在该域名下调用
 */
public interface PermissionPolicyEngine {

    /**
     * 判定容器 host 是否允许加载。
     *
     * @param host 待校验的业务 host
     * @return 校验结果
     */
    public fun startVerify(host: String): PermissionResult

    /**
     * 判定指定 URL 是否允许打开。
     *
     * @param url 要打开的目标 URL
     * @return `true` 允许打开
     */
    public fun canOpenUrl(url: String): Boolean

    /**
     * 判定某业务域（host）下是否允许调用指定 JSAPI。
     *
     * @param jsApiName 待校验的 JSAPI 名
     * @param host      发起调用的业务 host
     * @return 校验结果
     */
    public fun checkJsApiPermission(jsApiName: String, host: String): PermissionResult
}
