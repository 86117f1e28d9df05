/*
 * Keeps plugins in a map keyed by pluginId and drives their lifecycle. register rejects a
 * duplicate id and a second plugin of any of the four infrastructure interfaces. If initializeAll
 * has already run, register initializes the new plugin at once with the stored context. Type
 * lookups return the first match in registration order. destroyAll calls onDestroy in reverse
 * order, empties the map and resets the state so the registry can be initialized again.
 */
package com.tencent.qqstock.kmp.lib.safecontainer.plugin

import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCBehaviorReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCEventReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCExceptionReporterPlugin
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.infrastructure.SCLoggerPlugin
import kotlin.reflect.KClass

/**
 * 插件注册表 — 容器内插件的集中管理
 *
 * 负责：
 * 1. 注册插件
 * 2. 按 ID 或类型查找插件
 * 3. 统一管理插件初始化和销毁生命周期
 *
 * ## 纯插件模式
 *
 * 所有扩展能力均通过插件注册。日志等基建能力通过插件提供：
 * ```kotlin
 * // 查找插件
 * val logger = pluginContext.findPlugin<SCLoggerPlugin>()  // 按接口查找
 * val custom = pluginContext.getPlugin<MyPlugin>("my_plugin") // 按 ID 查找
 * ```
 *
 * ## 基建插件唯一性约束
 *
 * 对于基建接口插件（[SCLoggerPlugin]、[SCEventReporterPlugin]、[SCBehaviorReporterPlugin]、
 * [SCExceptionReporterPlugin]），每种接口类型在容器内**最多只允许注册一个实例**。
 * 重复注册将在 [register] 阶段抛出 [IllegalArgumentException]。
 */
class PluginRegistry {

    @PublishedApi internal val plugins = mutableMapOf<String, SafeContainerPlugin>()
    /**
     * Set by initializeAll and cleared by destroyAll. Together with pluginContext, it decides
     * whether register initializes a plugin right away.
     */
    private var isInitialized = false
    private var pluginContext: PluginContext? = null

    /**
     * 基建插件接口类型列表 — 用于唯一性校验。
     *
     * 当注册插件时，检查该类型是否已注册过同类型插件，如有则拒绝注册。
     */
    private val infrastructureTypes: List<KClass<out SafeContainerPlugin>> = listOf(
        SCLoggerPlugin::class,
        SCEventReporterPlugin::class,
        SCBehaviorReporterPlugin::class,
        SCExceptionReporterPlugin::class
    )

    /**
     * 注册插件
     *
     * @param plugin 要注册的插件实例
     * @throws IllegalArgumentException 如果插件 ID 已存在或基建插件类型重复注册
     */
    fun register(plugin: SafeContainerPlugin) {
        // Both checks run before insertion, so a rejected plugin leaves the map unchanged and is
        // never initialized.
        require(!plugins.containsKey(plugin.pluginId)) {
            "Plugin with id '${plugin.pluginId}' is already registered."
        }
        enforceInfrastructureTypeUniqueness(plugin)
        plugins[plugin.pluginId] = plugin

        // 如果已初始化，立即初始化新插件
        if (isInitialized && pluginContext != null) {
            // Late registration: a plugin registered after initializeAll gets onInitialize
            // immediately with the saved context. Before initializeAll, it waits for that call.
            plugin.onInitialize(pluginContext!!)
        }
    }

    /**
     * 校验基建插件类型唯一性。
     *
     * 遍历 [infrastructureTypes]，检查新插件是否属于某个基建接口类型，
     * 且该类型已有已注册实例时，抛出 [IllegalArgumentException]。
     *
     * @param plugin 待注册的插件
     * @throws IllegalArgumentException 如果基建插件类型重复注册
     */
    private fun enforceInfrastructureTypeUniqueness(plugin: SafeContainerPlugin) {
        for (infraType in infrastructureTypes) {
            // A plugin implementing several infrastructure interfaces is checked against each one.
            // It is rejected if any of those types already has an instance.
            if (infraType.isInstance(plugin)) {
                val existing = plugins.values.firstOrNull { infraType.isInstance(it) }
                require(existing == null) {
                    "Infrastructure plugin type '${infraType.simpleName}' already has a " +
                            "registered instance '${existing?.pluginId}'. " +
                            "Each infrastructure type allows only one instance."
                }
            }
        }
    }

    /**
     * 初始化所有已注册的插件
     */
    fun initializeAll(context: PluginContext) {
        isInitialized = true
        pluginContext = context
        // toList() snapshots the values, so a plugin that registers another plugin inside
        // onInitialize does not change the collection being iterated. That new plugin is
        // initialized by register, because isInitialized is already true. Calling initializeAll
        // again calls onInitialize again on every plugin.
        plugins.values.toList().forEach { plugin ->
            plugin.onInitialize(context)
        }
    }

    /**
     * 根据 ID 获取插件
     */
    @Suppress("UNCHECKED_CAST")
    fun <T : SafeContainerPlugin> getPlugin(pluginId: String): T? {
        return plugins[pluginId] as? T
    }

    /**
     * 根据类型查找插件（支持接口类型）
     *
     * 支持传入接口类型来查找基建插件，例如：
     * - `findPluginByType<SCLoggerPlugin>()` — 查找日志基建插件
     * - `findPluginByType<SCEventReporterPlugin>()` — 查找事件上报基建插件
     *
     * 返回第一个匹配的插件。
     */
    inline fun <reified T : SafeContainerPlugin> findPluginByType(): T? {
        return plugins.values.firstOrNull { it is T } as? T
    }

    /**
     * 根据类型查找插件 — 通过 KClass 实例
     */
    fun <T : SafeContainerPlugin> findPluginByKClass(type: KClass<T>): T? {
        @Suppress("UNCHECKED_CAST")
        return plugins.values.firstOrNull { type.isInstance(it) } as? T
    }

    /**
     * 检查是否已注册指定 ID 的插件
     */
    fun hasPlugin(pluginId: String): Boolean = plugins.containsKey(pluginId)

    /**
     * 获取所有已注册的插件 ID
     */
    fun registeredPluginIds(): Set<String> = plugins.keys.toSet()

    /**
     * 销毁所有插件
     */
    fun destroyAll() {
        // The last registered plugin gets onDestroy first. If one onDestroy throws, the loop stops
        // and the map, flag and context are left as they were.
        plugins.values.reversed().forEach { plugin ->
            plugin.onDestroy()
        }
        plugins.clear()
        isInitialized = false
        pluginContext = null
    }

    /**
     * 设置插件上下文
     */
    fun setPluginContext(context: PluginContext) {
        // Only stores the context and does not set isInitialized, so register still defers
        // initialization until initializeAll runs.
        this.pluginContext = context
    }

    /**
     * 分发 WebView 生命周期事件到所有实现 [WebViewLifecycleObserver] 的插件
     */
    fun dispatchLifecycleEvent(action: (WebViewLifecycleObserver) -> Unit) {
        // Iterates the live map in registration order with no snapshot, so the action must not
        // register plugins or call destroyAll while dispatching.
        plugins.values.forEach { plugin ->
            if (plugin is WebViewLifecycleObserver) {
                action(plugin)
            }
        }
    }
}
