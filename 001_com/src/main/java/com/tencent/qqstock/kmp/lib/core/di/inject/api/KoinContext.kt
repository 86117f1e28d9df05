package com.tencent.qqstock.kmp.lib.core.di.inject.api

import com.tencent.qqstock.kmp.lib.core.platform.AtomicReference

/**
 * 全局 Koin 容器的单例持有者。
 *
 * 提供对当前 Koin 实例的访问：[get] 在未启动时抛出 IllegalStateException，
 * [getOrNull] 在未启动时返回 null。
 *
 * 线程安全：
 * - 通常在应用启动时（主线程）通过 startKoin 设置一次
 * - 调用者必须确保 startKoin(...) 在任何 get() 调用之前完成
 */
@PublishedApi
internal object KoinContext {
    /**
     * 来自 KoinApplication 的注册 Koin 实例的可空引用。
     *
     * 设计：
     * - 由 startKoin() 在启动期间设置，并由 stopKoin() 清理
     * - 没有 lazy 包装器，因此在未初始化时不会意外实例化 Koin
     * - 使用平台 AtomicReference 确保依赖查找期间的内存可见性
     */
    private val koinRef = AtomicReference<Koin?>(null)

    /**
     * 获取注册的 Koin 实例。
     *
     * 如果 KoinApplication 尚未初始化，将抛出 IllegalStateException 而不是 NPE。
     * 如果可以接受可空性，优先使用 [getOrNull] 而不是 [get]。
     *
     * @return 当前注册的 Koin 实例
     * @throws IllegalStateException 如果 KoinApplication 尚未启动
     */
    fun get(): Koin =
        koinRef.get() ?: error(
            "KoinApplication has not been started. Please call startKoin { } first."
        )

    /**
     * 安全地读取注册的 Koin 实例；当 KoinApplication 尚未启动时返回 null。
     */
    fun getOrNull(): Koin? = koinRef.get()

    /**
     * 内部：在初始化期间注册一个 Koin 实例。
     */
    internal fun register(koin: Koin) {
        // A second registration replaces the previous Koin without closing it, so its singletons
        // stay reachable through any direct reference.
        koinRef.set(koin)
    }

    /**
     * 内部：关闭并注销当前的 Koin 实例，清除全局上下文。
     * 调用者应确保在 DI 容器关闭后不要调用获取。
     */
    internal fun unregister() {
        // The container is closed before the reference is cleared. Any component still holding
        // this Koin then fails on lookup instead of getting stale instances.
        koinRef.get()?.close()
        // After this, get() throws again and getOrNull() returns null. Calling unregister when
        // nothing is registered does nothing.
        koinRef.set(null)
    }

}
