package com.tencent.qqstock.kmp.lib.core.di.inject.api

/**
 * 暴露 Koin 平台工具用于兼容性和互操作。
 * 提供对底层 Koin 上下文的访问。
 *
 * 主要模式：
 * ```kotlin
 * // 标准用法（通过 KoinApplication 和无参数注入）：
 * startKoin { it.modules(networkModule, dataModule) }
 * val repository: Repository by inject()
 * ```
 *
 * 线程安全：该对象使用单例模式并将工作委托给
 * KoinContext，它保持自己的线程安全保证。
 */
object KoinPlatformTools {
    /**
     * 访问当前默认 Koin 实例的包装器。
     * 提供一致的入口点来维持与现有代码的兼容性。
     *
     * 此包装器镜像与 KoinContext.get() 相同的行为。
     *
     * @return 委托给 KoinContext 的包装器
     */
    fun defaultContext(): KoinContextWrapper = KoinContextWrapper

    /**
     * DefaultContext 方法返回的伪上下文包装器。
     * 将所有操作委托给 KoinContext.get()。
     */
    object KoinContextWrapper {
        /**
         * Each call reads the current global instance, so a wrapper obtained before a stop and
         * restart still resolves against the new Koin.
         */
        fun get(): Koin = KoinContext.get()
    }
}
