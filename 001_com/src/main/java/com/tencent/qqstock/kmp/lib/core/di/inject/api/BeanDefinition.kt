package com.tencent.qqstock.kmp.lib.core.di.inject.api

import kotlin.reflect.KClass

/**
 * 单个依赖的定义元数据。
 *
 * @param T 此定义注册的类型
 * @param clazz 此定义注册的类型
 * @param kind 依赖的生命周期类型
 * @param definition 创建实例的 lambda
 * @constructor 使用给定的清单属性创建新的 BeanDefinition。
 */
@PublishedApi
internal class BeanDefinition<T : Any>(
    val clazz: KClass<T>,
    val kind: DefinitionKind,
    val definition: (DefinitionContext) -> T,
)
