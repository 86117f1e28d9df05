package com.tencent.qqstock.kmp.lib.safecontainer.plugin

/**
 * SafeContainer 插件基础接口
 *
 * ## 基建插件接口
 *
 * - [SCLoggerPlugin]           — 日志基建（每实例唯一）
 * - [SCEventReporterPlugin]    — 事件上报基建（每实例唯一）
 * - [SCBehaviorReporterPlugin] — 行为上报基建（每实例唯一）
 * - [SCExceptionReporterPlugin]— 异常上报基建（每实例唯一）
 *
 * @see SCLoggerPlugin
 * @see SCEventReporterPlugin
 * @see SCBehaviorReporterPlugin
 * @see SCExceptionReporterPlugin
 */
interface SafeContainerPlugin {

    /**
     * 插件唯一标识
     */
    val pluginId: String

    /**
     * 当插件被注册到容器时调用
     *
     * @param pluginContext 插件上下文，用于查找其他插件及使用基建能力
     */
    fun onInitialize(pluginContext: PluginContext)

    /**
     * 当插件被销毁时调用
     */
    fun onDestroy()
}
