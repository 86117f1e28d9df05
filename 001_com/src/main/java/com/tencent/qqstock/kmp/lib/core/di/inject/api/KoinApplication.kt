package com.tencent.qqstock.kmp.lib.core.di.inject.api

/**
 * 应用程序的 DI 容器初始化器。
 *
 * 负责创建和配置 Koin 实例。
 * 提供初始化 DI 系统的入口点。
 *
 * 用法：
 * ```kotlin
 * // 创建应用程序并加载模块
 * val koinApp = KoinApplication
 *     .create()
 *     .modules(networkModule, uiModule)
 *
 * // 获取 Koin 实例进行依赖解析
 * val koin = koinApp.koin
 *
 * // 通过类型推断获取依赖
 * val repository = koin.get<Repository>()
 * ```
 *
 * 线程安全设计：
 * - KoinApplication 旨在在应用程序启动期间从主线程创建
 * - modules() 和构造函数不是线程安全的，不应从多线程调用
 * - 一旦创建，Koin 实例在读取路径上是线程安全的（使用同步）
 */
class KoinApplication private constructor() {
    /**
     * 应用程序的中央容器。
     */
    val koin: Koin = Koin()

    /**
     * The constructor is private, so every application goes through create() and owns a fresh Koin
     * with an empty registry.
     */
    companion object {
        /**
         * 创建新的 Koin 应用程序实例。
         *
         * 使用此方法初始化 DI 容器。
         *
         * @return 新的 KoinApplication 实例
         */
        fun create(): KoinApplication = KoinApplication()
    }

    /**
     * 预加载依赖模块（DI 模块的列表）。
     *
     * @param modules 一个或多个要注册的依赖模块
     * @return 此 KoinApplication 实例，便于链式调用
     */
    fun modules(vararg modules: Module): KoinApplication {
        // Returning this lets modules() calls chain. Each call adds to the same registry, and
        // later modules override earlier ones for the same type.
        koin.loadModules(modules.toList())
        return this
    }

    /**
     * 预加载依赖模块（DI 模块的列表）。
     *
     * @param modules 要注册的依赖模块列表
     * @return 此 KoinApplication 实例，便于链式调用
     */
    fun modules(modules: List<Module>): KoinApplication {
        // The list is loaded as given, so an empty list registers nothing.
        koin.loadModules(modules)
        return this
    }
}
