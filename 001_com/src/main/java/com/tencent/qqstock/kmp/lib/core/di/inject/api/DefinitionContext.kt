package com.tencent.qqstock.kmp.lib.core.di.inject.api

import kotlin.reflect.KClass

/**
 * 提供给依赖定义 lambda 的上下文。
 * 允许定义使用参数化构造函数注入来解析其自身的依赖，以便在此处使用 get<T>() 或 koin.get<T>()。
 *
 * @param koin 已初始化的依赖注入容器
 * @constructor 使用给定的 koin 创建新的 DefinitionContext。
 */
class DefinitionContext(val koin: Koin) {
    /**
     * 通过自动推断类名从 koin 获取依赖。
     *
     * @return [T] 类型的依赖
     */
    @PublishedApi
    internal inline fun <reified T : Any> get(): T = koin.get<T>()

    /**
     * 通过提供的类名从 koin 获取依赖。
     *
     * @param T 泛型类型参数
     * @param clazz 要解析的依赖的 KClass
     *
     * @return 所请求类型的实例
     *
     * @throws IllegalStateException 如果未找到所请求类型的定义。
     */
    @PublishedApi
    internal fun <T : Any> get(clazz: KClass<T>): T = koin.get(clazz)
}
