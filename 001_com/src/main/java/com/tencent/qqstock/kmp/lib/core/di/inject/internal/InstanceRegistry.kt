package com.tencent.qqstock.kmp.lib.core.di.inject.internal

import com.tencent.qqstock.kmp.lib.core.di.inject.api.BeanDefinition
import com.tencent.qqstock.kmp.lib.core.di.inject.api.DefinitionContext
import com.tencent.qqstock.kmp.lib.core.di.inject.api.DefinitionKind
import com.tencent.qqstock.kmp.lib.core.di.inject.api.Koin
import com.tencent.qqstock.kmp.lib.core.platform.SynchronizedMap
import kotlin.reflect.KClass

/**
 * 管理特定 Koin 实例的依赖定义和单例实例。
 *
 * 职责：
 * - 存储模块加载期间的依赖定义
 * - 缓存单例依赖实例
 * - 根据定义生命周期创建实例
 *
 * 线程安全注意事项：
 * - definitions 由 SynchronizedMap 保护
 * - singletons 由 SynchronizedMap 保护，以确保创建的线程安全
 *
 * 这种设计确保：
 * - 单例创建是线程安全的，以防止竞争条件
 */
internal class InstanceRegistry {
    /**
     * 所有注册的依赖定义都存储在一个 SynchronizedMap 中。
     */
    private val definitions = SynchronizedMap<KClass<*>, BeanDefinition<*>>()

    /**
     * 单例实例由 SynchronizedMap 支持，以实现线程安全。
     */
    private val singletons = SynchronizedMap<KClass<*>, Any>()

    /**
     * 在容器中注册依赖定义。
     *
     * 同一类型的后注册定义会覆盖先前的定义。
     *
     * @param T 注册的依赖类型
     * @param definition 来自模块的 BeanDefinition（依赖定义）
     */
    fun <T : Any> register(definition: BeanDefinition<T>) {
        // The map is keyed by the exact KClass. Registering an implementation does not make it
        // resolvable by its supertypes, and a later definition for the same key replaces the
        // earlier one.
        definitions[definition.clazz] = definition
    }

    /**
     * 获取定义类型的实例。
     *
     * 根据定义的生命周期：
     * - SINGLE：返回现有实例或创建并缓存新实例
     * - FACTORY：创建并返回新实例
     *
     * 如果在加载定义之前调用 get()，将抛出 IllegalStateException。
     * 调用者负责确保所有模块在开始查找之前加载。
     *
     * @param T 要解析的依赖类型
     * @param clazz 要返回类型的 KClass
     * @param koin 当前的 Koin 实例（用于 DefinitionContext）
     * @return 类型 T 的实例
     *
     * @throws IllegalStateException 如果未找到类型的定义
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : Any> get(clazz: KClass<T>, koin: Koin): T {
        // The cast is unchecked because the key guarantees the type. A missing definition throws
        // with the simple class name, which can be null for anonymous classes.
        val definition = definitions[clazz] as? BeanDefinition<T>
            ?: throw IllegalStateException("No definition found for type '${clazz.simpleName}'. Please ensure it is registered in a module.")

        // 根据定义生命周期确定实例创建策略
        return when (definition.kind) {
            // The clazz key is passed on so the singleton is cached under the same key the
            // definition was found by.
            DefinitionKind.SINGLE -> getOrCreateSingleton(clazz, definition, koin)
            // A new DefinitionContext and instance are created on each call, so two gets return
            // different objects.
            DefinitionKind.FACTORY -> createInstance(definition, koin)
        }
    }

    /**
     * 获取现有单例或创建新单例。
     *
     * 查找与创建都在 singletons 的同步块中进行。
     * 即使多个线程同时请求相同的单例，
     * 也只会创建一个实例并缓存。
     *
     * @param T 依赖类型
     * @param clazz 要创建的类型的 KClass
     * @param definition 要创建类型的 BeanDefinition（依赖定义）
     * @param koin 当前的 Koin 实例（用于 DefinitionContext）
     * @return 类型 T 的实例
     */
    @Suppress("UNCHECKED_CAST")
    private fun <T : Any> getOrCreateSingleton(clazz: KClass<T>, definition: BeanDefinition<T>, koin: Koin): T {
        // The definition lambda runs inside the map's lock. A singleton whose lambda resolves
        // other singletons does so while still holding that lock, and a lambda that throws caches
        // nothing, so the next get() tries again.
        return singletons.block {
            this[clazz] as? T ?: createInstance(definition, koin).also { this[clazz] = it }
        } as T
    }

    /**
     * 根据定义创建新的依赖实例。
     *
     * 这是实际发生依赖解析的地方。
     * DefinitionContext 提供对 koin 的访问，以便定义可以获取
     * 其自身的依赖。
     *
     * @param T 依赖类型
     * @param definition 要创建的 BeanDefinition（依赖定义）
     * @param koin 当前的 Koin 实例（用于 DefinitionContext）
     * @return 类型 T 的新实例
     */
    private fun <T : Any> createInstance(definition: BeanDefinition<T>, koin: Koin): T {
        // The context carries the owning Koin, so nested get() calls inside the definition resolve
        // from the same container.
        val context = DefinitionContext(koin)
        return definition.definition(context)
    }

    /**
     * 检查类型是否有注册的定义。
     *
     * @param clazz 要检查的 KClass
     * @return 如果类型有定义则返回 true，否则返回 false
     */
    fun contains(clazz: KClass<*>): Boolean = definitions.containsKey(clazz)

    /**
     * 清除所有定义和单例实例。
     * 在销毁 Koin 实例时调用。
     */
    fun clear() {
        // Definitions are cleared before singletons. A get() running at the same time may still
        // find a cached singleton after its definition is gone.
        definitions.clear()
        singletons.clear()
    }
}
