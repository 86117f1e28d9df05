/*
 * Singleton facade that ties a plugin registry to a permission policy engine. initialize builds
 * one PluginContext, shares it with the registry and initializes plugins, then builds the engine
 * from that same context and attaches the config's provider if present. getPermissionEngine
 * returns the stored engine, or lazily creates one without a provider. shutdown destroys plugins
 * and clears the engine, context and flag, so initialize may run again afterwards. Plugin lookups
 * and lifecycle dispatch all delegate to pluginRegistry.
 */
package com.tencent.qqstock.kmp.lib.safecontainer

import com.tencent.qqstock.kmp.lib.safecontainer.permission.api.PermissionPolicyEngine
import com.tencent.qqstock.kmp.lib.safecontainer.permission.internal.PermissionPolicyEngineImpl
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginContext
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.PluginRegistry
import com.tencent.qqstock.kmp.lib.safecontainer.plugin.SafeContainerPlugin
import kotlin.reflect.KClass

/**
 * 安全容器门面（单例）。
 *
 * 对外暴露 `initialize / getPermissionEngine` 与插件管理能力。
 */
public object SafeContainerService {

    private const val TAG = "SafeContainerService"

    /**
     * Stays null until initialize or the first getPermissionEngine call, and is reset to null by
     * shutdown.
     */
    private var _permissionEngine: PermissionPolicyEngineImpl? = null

    /** 当前已注册的插件注册中心。外部通常不直接访问，通过 [registerPlugin] / [getPlugin] 使用。 */
    val pluginRegistry: PluginRegistry = PluginRegistry()

    /**
     * Set by initialize and reused by createDefaultEngine, so a lazily created engine shares the
     * registry's context.
     */
    private var pluginContext: PluginContext? = null

    /**
     * Guards against a second initialize and is reset only by shutdown.
     */
    private var isInitialized: Boolean = false

    /**
     * 初始化安全容器，重复调用抛 [IllegalStateException]。
     *
     * 行为：
     * 1. 构造 [PluginContext] 并注入 [pluginRegistry]
     * 2. 调用 [PluginRegistry.initializeAll]
     * 3. 创建权限引擎，若 config 提供了远程配置源则注入
     */
    public fun initialize(config: SafeContainerConfig) {
        // check throws IllegalStateException before any state is touched, so a repeated call
        // leaves the existing setup intact.
        check(!isInitialized) { "SafeContainerService has already been initialized." }

        val context = PluginContext(pluginRegistry)
        pluginContext = context
        pluginRegistry.setPluginContext(context)

        // Plugins are initialized before the engine is constructed, so the engine is created only
        // after initializeAll returns.
        pluginRegistry.initializeAll(context)

        val engine = PermissionPolicyEngineImpl(context)
        // Without a provider, the engine gets no remote config source.
        config.permissionConfigProvider?.let { engine.setConfigProvider(it) }
        _permissionEngine = engine

        // The flag is set only after every step succeeds; if initializeAll or engine creation
        // throws, it stays false and initialize can be retried.
        isInitialized = true
        context.logInfo(
            TAG,
            "initialized, configProvider=${if (config.permissionConfigProvider != null) "present" else "null"}"
        )
    }

    /**
     * 获取权限策略引擎。
     *
     * 若引擎尚未创建，会懒创建一个不带远程配置源的默认引擎并打一条警告，保证 API 始终可用。
     */
    public fun getPermissionEngine(): PermissionPolicyEngine {
        // A default engine created before initialize is later overwritten, because initialize
        // assigns its own engine to _permissionEngine.
        return _permissionEngine ?: createDefaultEngine()
    }

    private fun createDefaultEngine(): PermissionPolicyEngineImpl {
        // Before initialize, a new context over the same registry is built here but not stored in
        // pluginContext.
        val context = pluginContext ?: PluginContext(pluginRegistry)
        context.logWarn(
            TAG,
            "getPermissionEngine: creating default engine, isInitialized=$isInitialized"
        )
        return PermissionPolicyEngineImpl(context).also { _permissionEngine = it }
    }

    /** 注册插件。 */
    public fun registerPlugin(plugin: SafeContainerPlugin) {
        pluginRegistry.register(plugin)
    }

    /** 按 id 查询插件实例。 */
    @Suppress("UNCHECKED_CAST")
    public fun <T : SafeContainerPlugin> getPlugin(pluginId: String): T? =
        pluginRegistry.getPlugin(pluginId)

    /** 泛型形式，按类型查询插件实例。 */
    public inline fun <reified T : SafeContainerPlugin> findPlugin(): T? =
        findPluginByType(T::class) as T?

    /** 按类型查询插件实例。 */
    @Suppress("UNCHECKED_CAST")
    public fun <T : SafeContainerPlugin> findPluginByType(type: KClass<T>): T? =
        pluginRegistry.findPluginByKClass(type)

    /** 判断是否已注册指定 id 的插件。 */
    public fun hasPlugin(pluginId: String): Boolean = pluginRegistry.hasPlugin(pluginId)

    /** 返回当前已注册插件 id 集合。 */
    public fun registeredPluginIds(): Set<String> = pluginRegistry.registeredPluginIds()

    /**
     * WebView 创建时向插件分发生命周期事件。
     */
    public fun onWebViewCreated(sessionId: String) {
        pluginRegistry.dispatchLifecycleEvent { it.onPageStarted(sessionId) }
    }

    /**
     * WebView URL 变化时向插件分发生命周期事件。
     *
     * @param url 新加载的 URL
     */
    public fun onWebViewUrlChanged(sessionId: String, url: String) {
        pluginRegistry.dispatchLifecycleEvent { it.onPageError(sessionId, url) }
    }

    /**
     * WebView 销毁时向插件分发生命周期事件。
     */
    public fun onWebViewDestroyed(sessionId: String) {
        pluginRegistry.dispatchLifecycleEvent { it.onPageFinished(sessionId) }
    }

    /**
     * 关闭安全容器，释放所有已注册插件资源、清空引擎与上下文。
     */
    public fun shutdown() {
        // Plugins are destroyed first; afterwards getPermissionEngine falls back to a new default
        // engine until initialize runs again.
        pluginRegistry.destroyAll()
        _permissionEngine = null
        pluginContext = null
        isInitialized = false
    }
}
