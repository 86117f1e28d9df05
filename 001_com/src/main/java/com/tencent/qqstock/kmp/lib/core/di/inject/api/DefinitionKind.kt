package com.tencent.qqstock.kmp.lib.core.di.inject.api

/**
 * 依赖的生命周期类型。
 *
 * [SINGLE] - 单例依赖。此种类的依赖具有全局生命周期，并预计仅创建一次。后续请求将提供相同的实例。
 * [FACTORY] - 工厂依赖。此种类的依赖由于用户请求而保持瞬态，每次都会提供一个新实例。
 */
@PublishedApi
internal enum class DefinitionKind {
    /**
     * 将创建并持有的单例依赖。
     */
    SINGLE,

    /**
     * 不会持有并存储的工厂依赖。
     */
    FACTORY
}
