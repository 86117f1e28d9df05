package com.tencent.qqstock.kmp.lib.core.di.inject.api

import kotlin.reflect.KClass

/**
 * 一组依赖定义。
 *
 * 将相关依赖（例如网络依赖、Repository 类、UI 组件）组织在同一个模块中。
 *
 * Koin 将一系列 Module 加载到其中心容器中以便使用。
 *
 * 用法：
 * ```kotlin
 * val networkModule = module {
 *     single<HttpClient> { HttpClientImpl(get<BaseUrl>()) }
 * }
 * ```
 */
class Module {
    /**
     * 内部依赖定义列表。
     * 每个定义都描述如何创建一种类型的依赖。
     */
    internal val definitions: MutableList<BeanDefinition<*>> = mutableListOf()

    /**
     * 将依赖注册为单例。
     *
     * 定义是 [T] 类型的依赖。
     * 单例是一种生命周期模式，意味着每个容器中的依赖只创建一次并保存。
     * 每次获取时都会得到相同的实例。
     *
     * 用法：
     * ```kotlin
     * single<HttpClient> { HttpClientImpl(baseUrl = get<String>()) }
     * val client1 = koin.get<HttpClient>()
     * val client2 = koin.get<HttpClient>()
     * // client1 和 client2 引用相同的实例
     * ```
     *
     * @param T 定义的依赖类型
     * @param definition 一个调用来创建实例的 lambda
     */
    @PublishedApi
    internal inline fun <reified T : Any> single(noinline definition: DefinitionContext.() -> T) {
        // T::class is taken from the reified type argument, so the binding key is the declared
        // type, not the runtime class the lambda returns.
        single(T::class, definition)
    }

    /**
     * Definitions go into the list in declaration order. A second single or factory for the same
     * class in one module overrides the first once the module is loaded.
     */
    fun <T : Any> single(clazz: KClass<T>, definition: DefinitionContext.() -> T) {
        // Only the definition is stored here. The instance is created lazily on the first get()
        // from the registry.
        definitions.add(BeanDefinition(clazz, DefinitionKind.SINGLE, definition))
    }

    /**
     * 将依赖注册为工厂。
     *
     * 定义是 [T] 类型的依赖。
     * 工厂是一种生命周期模式，意味着每次读取的依赖都是一个新实例。
     * 与单例不同，工厂在每次获取时都创建一个全新的实例。
     *
     * 用法：
     * ```kotlin
     * factory<ViewModelFactory> { ViewModelFactoryImpl(koin) }
     * val factory1 = koin.get<ViewModelFactory>()
     * val factory2 = koin.get<ViewModelFactory>()
     * // factory1 和 factory2 引用不同的实例
     * ```
     *
     * @param T 定义的依赖类型
     * @param definition 一个调用来创建实例的 lambda
     */
    @PublishedApi
    internal inline fun <reified T : Any> factory(noinline definition: DefinitionContext.() -> T) {
        // The reified type argument becomes the lookup key. Declaring factory<Interface> binds the
        // interface rather than the implementation.
        factory(T::class, definition)
    }

    /**
     * A factory and a single for the same class share one key, so whichever registers last wins.
     */
    fun <T : Any> factory(clazz: KClass<T>, definition: DefinitionContext.() -> T) {
        // The lambda runs again on every lookup. Nothing is cached for FACTORY definitions.
        definitions.add(BeanDefinition(clazz, DefinitionKind.FACTORY, definition))
    }
}
