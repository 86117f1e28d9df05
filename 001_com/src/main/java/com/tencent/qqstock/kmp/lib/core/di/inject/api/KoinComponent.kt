package com.tencent.qqstock.kmp.lib.core.di.inject.api

import kotlin.reflect.KClass

/**
 * 提供对 Koin 实例访问权限的通用接口，该接口能够从中解析依赖。
 * 可以在任何需要解析 Koin 组件的类上充当分组接口。
 *
 * 使用此接口允许类解析其自身的依赖（如果需要）而不是构造函数注入。
 *
 * See: [inject] for that.
 *
 * 用法：
 * ```kotlin
 * class ViewModel : KoinComponent {
 *     // 从 Koin 容器解析依赖
 *     private val repository: Repository by inject()
 * }
 * ```
 */
interface KoinComponent {
    /**
     * 此组件链接的 Koin 容器。
     * 默认返回全局注册的 Koin 实例（KoinContext.get()）。
     */
    val koin: Koin
        get() = KoinContext.get()

    /**
     * 按类型从 Koin 容器解析依赖。
     * 这允许将 Koin 依赖注入到您的类中。
     *
     * @param clazz 要解析的依赖的 KClass
     * @return 所请求类型的实例
     *
     * @throws IllegalStateException 如果未找到所请求类型的定义
     */
    fun <T : Any> get(clazz: KClass<T>): T = koin.get(clazz)
}

/**
 * 从 Koin 解析依赖的委托。
 * 这使您可以使用属性委托语法注入依赖：
 *
 * ```kotlin
 * val repository: Repository by inject()
 * ```
 */
inline fun <reified T : Any> KoinComponent.inject(): Lazy<T> = lazy { koin.get<T>() }
