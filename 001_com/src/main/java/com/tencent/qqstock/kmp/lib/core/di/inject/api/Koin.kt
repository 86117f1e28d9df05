package com.tencent.qqstock.kmp.lib.core.di.inject.api

import com.tencent.qqstock.kmp.lib.core.di.inject.internal.InstanceRegistry
import kotlin.reflect.KClass

/**
 * 轻量级依赖注入系统的核心容器。
 *
 * Koin 管理模块、依赖定义和类型安全的依赖解析。
 * 这是实际保存所有依赖信息的结构。
 *
 * 线程安全注意事项：
 * - 读取路径：由内部使用 SynchronizedMap 的 InstanceRegistry 保护
 * - 内部使用同步 Multiplatform 原语进行线程安全操作
 *
 * 用法：
 * ```kotlin
 * // 初始化（如果需要，请在主线程中）
 * val koin = Koin()
 *
 * // 加载模块
 * koin.loadModules(listOf(networkModule, uiModule))
 *
 * // 通过类型推断获取依赖（线程安全）
 * val repository = koin.get<Repository>()
 *
 * // 获取特定依赖
 * val repo = koin.get(Repository::class)
 *
 * // 完成后关闭以进行清理
 * koin.close()
 * ```
 *
 * 线程安全和初始化语义：
 * - 初始化模式：在应用程序启动期间从主线程创建一个 Koin 实例
 * - 依赖查找（get()）：应该从主线程调用（UI 线程）
 *
 * 这种模式在移动应用程序中是典型的：
 * - 启动时初始化一次（主线程）
 * - 主要从主线程解析依赖以构建 UI（推荐）
 */
class Koin {
    /**
     * 用于存储依赖的线程安全注册表。
     */
    internal val registry = InstanceRegistry()

    /**
     * 将模块加载到 DI 容器中。
     *
     * 使给定模块的所有依赖定义可用于后续的 [get] 调用。
     *
     * 注意：应该在主线程或受控的后台线程中调用。
     *
     * @param modules 要加载的模块列表
     */
    fun loadModules(modules: List<Module>) {
        // Modules and their definitions are registered in list order, so a type defined in a later
        // module replaces the definition from an earlier one. Loading again after a lookup keeps
        // any singleton already cached for that type.
        modules.forEach { module ->
            module.definitions.forEach { definition ->
                registry.register(definition)
            }
        }
    }

    /**
     * 使用类型推断获取依赖。
     *
     * 从 T 的类型参数自动推断 KClass。
     *
     * @param T 要解析的依赖类型
     * @return [T] 类型的依赖实例
     *
     * @throws IllegalStateException 如果未找到类型的定义
     */
    inline fun <reified T : Any> get(): T = get(T::class)

    /**
     * 从注册表获取依赖。
     *
     * 线程安全，可以同时调用。
     *
     * @param T 要解析的依赖类型
     * @param clazz 依赖的 KClass
     * @return [T] 类型的依赖实例
     *
     * @throws [IllegalStateException] 如果未找到类型的定义
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: KClass<T>): T = registry.get(clazz, this)

    /**
     * 关闭 Koin 容器并清理所有依赖。
     *
     * 释放对定义和实例的引用，允许它们进行垃圾回收。
     *
     * 注意：关闭后不应再调用 get()。
     * 典型安全性：在清理之前确保没有其他线程正在调用 get()。
     */
    fun close() {
        // Both definitions and cached singletons are dropped. A later get() for any type throws
        // IllegalStateException until modules are loaded again.
        registry.clear()
    }
}
